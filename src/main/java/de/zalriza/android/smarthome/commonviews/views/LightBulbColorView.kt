package de.zalriza.android.smarthome.commonviews.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import databinding.LightBulbColorViewBinding
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commonviews.R
import app.connection.LightBulbColorViewModel

/**
 * Custom [FrameLayout] implementation displaying a light bulb icon and displaying brightness levels
 * and color information.
 */
class LightBulbColorView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Created on first use instead of in the constructor, because createViewModel looks up the
     * ViewModelStoreOwner through the view tree, which a view usually cannot reach before it joins
     * a hierarchy.
     */
    private val viewModelLazy: Lazy<LightBulbColorViewModel> = lazy { createViewModel() }
    private val viewModel get() = viewModelLazy.value
    private val binding: LightBulbColorViewBinding =
        LightBulbColorViewBinding.inflate(LayoutInflater.from(context), this, true)

    // region Public functions

    /**
     * Set the brightness level of the current light bulb icon.
     *
     * @param value The brightness level in the range between [0..100]
     */
    fun setLevel(@androidx.annotation.IntRange(from = 0, to = 100) value: Int) {
        // The annotation only drives lint checks; this call throws IllegalArgumentException at
        // runtime for values such as -1 or 101.
        require(value in 0..100) { "Level value $value out of range 0-100" }

        val brightnessLevel = viewModel.setBrightnessLevel(value)

        // The returned value scales both axes, so the icon grows or shrinks without distortion.
        binding.lightBulbColorIcon.scaleX = brightnessLevel
        binding.lightBulbColorIcon.scaleY = brightnessLevel
    }

    /**
     * Set the color information of the current light bulb icon.
     *
     * @param color The color to apply.
     * @param colorTemperatures A list of color temperatures which can be used with [color] parameter.
     */
    fun setColor(color: ColorUnit?, colorTemperatures: List<Int>?) {
        // Get correct color temperatures
        val typedArray = resources.obtainTypedArray(R.array.color_temperatures)

        // The TypedArray is recycled once this call returns, so resolveColor must not keep a
        // reference to it.
        val colorInt = viewModel.resolveColor(
            colorUnit = color,
            colorTemperatures = colorTemperatures,
            colorTemperatureValues = typedArray
        )

        // Apply color
        ImageViewCompat.setImageTintMode(binding.lightBulbIconPlain, PorterDuff.Mode.MULTIPLY)
        // Both icons get the same color through MULTIPLY, so the plain and the color icon always
        // show matching tints.
        ImageViewCompat.setImageTintList(binding.lightBulbIconPlain, ColorStateList.valueOf(colorInt))
        ImageViewCompat.setImageTintMode(binding.lightBulbColorIcon, PorterDuff.Mode.MULTIPLY)
        ImageViewCompat.setImageTintList(binding.lightBulbColorIcon, ColorStateList.valueOf(colorInt))
        typedArray.recycle()
    }

    fun setIndicatorState(state: IndicatorState) {
        viewModel.setIndicatorState(state)

        // Only the elevation changes; the active and inactive heights both come from dimension
        // resources.
        binding.indicatorImage.translationZ = if (viewModel.isActiveIndicator(state)) {
            resources.getDimension(R.dimen.ref_indicator_active)
        } else {
            resources.getDimension(R.dimen.ref_indicator_inactive)
        }
    }

    // endregion

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Data binding needs a lifecycle owner to follow LiveData. It is looked up here because
        // the view tree owner is only reachable once the view is attached.
        binding.lifecycleOwner = findViewTreeLifecycleOwner()
        binding.viewModel = viewModel
    }

    // region Private functions

    private fun createViewModel(): LightBulbColorViewModel {
        // Throws if no ViewModelStoreOwner is found, for example when a setter runs before the
        // view is attached. ViewModelProvider returns one instance per class and owner, so all
        // views of this type under one owner share a view model.
        val viewModelStoreOwner = findViewTreeViewModelStoreOwner()!!
        return ViewModelProvider(viewModelStoreOwner).get(LightBulbColorViewModel::class.java)
    }

    // endregion

    enum class IndicatorState {
        ACTIVE_SAME_COLOR,
        ACTIVE_MIXED_COLOR,
        ACTIVE_CUSTOM_COLOR,
        INACTIVE_SAME_COLOR,
        INACTIVE_MIXED_COLOR,
        INACTIVE_CUSTOM_COLOR,
        DISCONNECTED
    }

    companion object {
        const val DEFAULT_COUNT = 8
    }
}
