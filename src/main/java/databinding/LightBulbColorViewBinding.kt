/*
 * Exposes the views of the light bulb colour layout and, once a view model is set, keeps the
 * indicator image in step with the view model's indicator state LiveData. The observation is tied
 * to lifecycleOwner's lifecycle.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import app.connection.LightBulbColorViewModel
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commonviews.views.LightBulbColorView.IndicatorState

/**
 * Binding of the light bulb colour view (layout light_bulb_color_view): the plain and the coloured
 * bulb icon, and the indicator, whose drawable follows the view model's indicator state.
 */
class LightBulbColorViewBinding private constructor(val root: View) {
    val lightBulbIconPlain: ImageView = root.findViewById(R.id.light_bulb_icon_plain)
    val lightBulbColorIcon: ImageView = root.findViewById(R.id.light_bulb_color_icon)
    val indicatorImage: ImageView = root.findViewById(R.id.indicator_image)

    /**
     * Must be set before viewModel, because the viewModel setter reads it only at the moment of
     * assignment.
     */
    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: LightBulbColorViewModel? = null
        set(value) {
            field = value
            // Without an owner the view model is stored but not observed, and setting the owner
            // later does not start observation.
            val owner = lifecycleOwner ?: return
            // Each assignment adds an observer for the new view model's indicator state.
            value?.getIndicatorStateLiveData()?.observe(owner) { state ->
                indicatorImage.visibility = if (state == null) View.GONE else View.VISIBLE
                indicatorImage.setImageResource(
                    when (state) {
                        IndicatorState.ACTIVE_SAME_COLOR -> R.drawable.drawables_resources_indicator_active
                        IndicatorState.ACTIVE_MIXED_COLOR, IndicatorState.INACTIVE_MIXED_COLOR ->
                            R.drawable.drawables_resources_indicator_mixed_color
                        IndicatorState.ACTIVE_CUSTOM_COLOR, IndicatorState.INACTIVE_CUSTOM_COLOR ->
                            R.drawable.drawables_resources_indicator_custom_color
                        IndicatorState.DISCONNECTED -> R.drawable.drawables_resources_indicator_disconnected
                        else -> R.drawable.drawables_resources_indicator_inactive
                    }
                )
            }
        }

    companion object {
        /**
         * The parent supplies layout parameters for the inflated root even when attachToParent is
         * false.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            LightBulbColorViewBinding(inflater.inflate(R.layout.light_bulb_color_view, parent, attachToParent))
    }
}
