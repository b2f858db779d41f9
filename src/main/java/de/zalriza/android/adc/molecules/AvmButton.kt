/*
 * A LinearLayout button that inflates its own layout and holds its type, icon side, progress
 * indicator side, progress flag and an optional text color. Before the superclass is built,
 * resolveStyle reads buttonType so the wrapped context carries the matching theme style. The init
 * block then reads the other XML attributes and passes them to AvmBindings. Enable changes and
 * setInProgress recolor the visible progress bar and icons with tintColor, which follows the type
 * and isEnabled. setButtonType swaps the background and text appearance, and applyTextStyle puts
 * any colorOverride back on top.
 */
package de.zalriza.android.adc.molecules

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ui.binding.switches.LoadingIndicatorBinding

/**
 * A button that displays an optional [ProgressBar] and an icon before or after the button's text.
 */
class AvmButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(
    ContextThemeWrapper(context, resolveStyle(context, attributeSet)),
    attributeSet, defStyleAttr
) {

    /**
     * With a root given, inflating attaches the layout to this view and returns that root, so
     * buttonView is this button itself.
     */
    internal val buttonView: View = View.inflate(
        context,
        S4SwitchLayoutIds.avmButton,
        this
    )
    internal val viewBinding = LoadingIndicatorBinding.bind(buttonView)

    enum class IconPosition {
        START,
        END
    }

    enum class ProgressIndicatorPosition {
        START,
        END
    }

    enum class ButtonType {
        PRIMARY,
        GRADIENT,
        SECONDARY,
        TERTIARY,
    }

    var iconPosition: IconPosition = IconPosition.START
        private set
    /**
     * END is also the value init falls back to when the XML gives no position.
     */
    private var progressIndicatorPosition: ProgressIndicatorPosition = ProgressIndicatorPosition.END

    @get:ColorInt
    internal var colorOverride: Int? = null

    var isInProgress = false
        private set

    /**
     * Has no initializer; the init block assigns it from the buttonType attribute.
     */
    private var buttonType: ButtonType

    /**
     * super must run first because tintColor reads isEnabled to pick the enabled or disabled
     * color.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        setEnabledState(enabled)
    }


    private fun setEnabledState(enabled: Boolean) {
        viewBinding.avmButtonText.isEnabled = enabled

        val indicator = when(progressIndicatorPosition) {
            ProgressIndicatorPosition.START -> {
                viewBinding.avmButtonProgressStart
            }
            ProgressIndicatorPosition.END -> {
                viewBinding.avmButtonProgressEnd
            }
        }

        indicator.isEnabled = enabled

        // A hidden indicator is not retinted here; setInProgress sets its tint again when it runs.
        if(indicator.visibility == View.VISIBLE) {
            indicator.indeterminateTintList = tintColor
        }

        viewBinding.avmButtonIconStart.let {
            // Only icons that are visible and already carry a tint list are retinted, so an icon
            // shown without a tint keeps its own colors.
            if (it.visibility == View.VISIBLE && it.imageTintList != null) {
                it.imageTintList = tintColor
            }
        }

        viewBinding.avmButtonIconEnd.let {
            if (it.visibility == View.VISIBLE && it.imageTintList != null) {
                it.imageTintList = tintColor
            }
        }
    }

    /**
     * The theme argument is null, so theme attributes inside the drawable are not resolved against
     * this button's theme.
     */
    private fun loadDrawable(@DrawableRes id: Int): Drawable? {
        return ResourcesCompat.getDrawable(resources, id, null)
    }

    /**
     * The bar on the other side is hidden in both branches, so after this call at most one bar is
     * visible. The tint is refreshed even when the bar is being hidden.
     */
    fun setInProgress(inProgress: Boolean) {
        isInProgress = inProgress
        when(progressIndicatorPosition) {
            ProgressIndicatorPosition.START -> {
                viewBinding.avmButtonProgressEnd.visibility = View.GONE
                viewBinding.avmButtonProgressStart.visibility = if (inProgress) View.VISIBLE else View.GONE
                viewBinding.avmButtonProgressStart.indeterminateTintList = tintColor
            }
            ProgressIndicatorPosition.END -> {
                viewBinding.avmButtonProgressStart.visibility = View.GONE
                viewBinding.avmButtonProgressEnd.visibility = if (inProgress) View.VISIBLE else View.GONE
                viewBinding.avmButtonProgressEnd.indeterminateTintList = tintColor
            }
        }
    }

    /**
     * Only toggles which icon view is visible; for END, avmButtonIconStart is hidden and
     * avmButtonIconEnd shown. No drawable is set here.
     */
    fun setPosition(position: IconPosition) {
        iconPosition = position

        when (position) {
            IconPosition.START -> {
                viewBinding.avmButtonIconStart.visibility = View.VISIBLE
                viewBinding.avmButtonIconEnd.visibility = View.GONE
            }
            IconPosition.END -> {
                viewBinding.avmButtonIconStart.visibility = View.GONE
                viewBinding.avmButtonIconEnd.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Re-runs setInProgress with the stored flag, so an active END bar is hidden and the START bar
     * shown.
     */
    fun setProgressIndicatorPosition(position: ProgressIndicatorPosition) {
        progressIndicatorPosition = position
        setInProgress(isInProgress)
    }

    fun setText(text: String) {
        AvmBindings.setText(this, text, null)
    }

    fun setText(@StringRes textId: Int) {
        setText(context.getString(textId))
    }

    /**
     * applyTextStyle reapplies this color after setting a text appearance, so the override stays
     * after a type change.
     */
    fun setColorOverride(@ColorInt color: Int) {
        colorOverride = color

        viewBinding.avmButtonText.setTextColor(color)
    }

    /**
     * The override is applied after the appearance, because setTextAppearance can set a text color
     * of its own.
     */
    fun applyTextStyle(textView: AppCompatTextView) {
        val style = when (buttonType) {
            ButtonType.PRIMARY -> HolidayPeriod.primaryTextStyle
            ButtonType.SECONDARY -> HolidayPeriod.secondaryTextStyle
            ButtonType.TERTIARY -> HolidayPeriod.tertiaryTextStyle
            ButtonType.GRADIENT -> HolidayPeriod.gradientTextStyle
        }

        textView.setTextAppearance(style)

        colorOverride?.let { textView.setTextColor(it) }
    }

    fun getButtonType(): ButtonType {
        return buttonType
    }
    fun getProgressIndicatorPosition(): ProgressIndicatorPosition {
        return progressIndicatorPosition
    }
    /**
     * Computed on each read. PRIMARY and GRADIENT use ColorRes.primary, SECONDARY and TERTIARY use
     * ColorRes.secondary, and any disabled button uses ColorRes.disabled. The one color is wrapped
     * so it holds for every view state.
     */
    val tintColor: ColorStateList
        get() {
            val colorInt = when (buttonType) {
                ButtonType.PRIMARY, ButtonType.GRADIENT -> if (isEnabled) {
                    ContextCompat.getColor(
                        context,
                        ColorRes.primary
                    )
                } else {
                    ContextCompat.getColor(
                        context,
                        ColorRes.disabled
                    )
                }

                ButtonType.SECONDARY, ButtonType.TERTIARY -> if (isEnabled) {
                    ContextCompat.getColor(
                        context,
                        ColorRes.secondary
                    )
                } else {
                    ContextCompat.getColor(
                        context,
                        ColorRes.disabled
                    )
                }
            }

            return ColorStateList.valueOf(colorInt)
        }

    /**
     * Replaces the background and text style. tintColor follows the new type on its next read, but
     * tints already set on the bar and icons are not refreshed here.
     */
    fun setButtonType(type: ButtonType) {
        buttonType = type

        val backgroundId = when (type) {
            ButtonType.PRIMARY -> DrawableIds.primaryBackground
            ButtonType.SECONDARY -> DrawableIds.secondaryBackground
            ButtonType.TERTIARY -> DrawableIds.tertiaryBackground
            ButtonType.GRADIENT -> DrawableIds.gradientBackground
        }

        background = loadDrawable(backgroundId)

        applyTextStyle(viewBinding.avmButtonText)
    }

    companion object {
        /**
         * Platform attributes read in init; each attribute's position in this array is the
         * TypedArray index, found with indexOf.
         */
        private val ATTRS = intArrayOf(android.R.attr.enabled, android.R.attr.text)

        /**
         * Runs inside the constructor call, before the superclass exists, to choose the theme for
         * the ContextThemeWrapper, so it cannot use instance state. With no attributes it returns
         * the primary style. Otherwise the stored integer is an ordinal, so 2 gives SECONDARY and
         * its style.
         */
        fun resolveStyle(
            context: Context,
            attributeSet: AttributeSet?
        ): Int {
            if(attributeSet == null) {
                return HolidayPeriod.primaryStyle
            }

            val array = context.obtainStyledAttributes(attributeSet, AttrRes.AvmButton)
            val type = ButtonType.values()[array.getInt(AttrRes.buttonType, 0)]

            array.recycle()

            return when(type) {
                ButtonType.PRIMARY -> HolidayPeriod.primaryStyle
                ButtonType.SECONDARY -> HolidayPeriod.secondaryStyle
                ButtonType.TERTIARY -> HolidayPeriod.tertiaryStyle
                ButtonType.GRADIENT -> HolidayPeriod.gradientStyle
            }
        }
    }

    /**
     * Runs after the property initializers above, so viewBinding already exists. It applies
     * progress, checked state, icon, enabled flag and label, in that order.
     */
    init {
        val androidAttrs = context.obtainStyledAttributes(attributeSet, ATTRS)
        val buttonAttrs = context.obtainStyledAttributes(attributeSet, AttrRes.AvmButton)

        // The attribute's integer is used as an index into ButtonType, so 0 means PRIMARY and the
        // constant order has to match the attribute's values.
        buttonType = ButtonType.values()[buttonAttrs.getInt(AttrRes.buttonType, 0)]

        val inProgress = buttonAttrs.getBoolean(AttrRes.inProgress, false)

        val progressAttrs = context.obtainStyledAttributes(attributeSet, AttrRes.AvmButton)
        val positionIndicator = ProgressIndicatorPosition.values()[progressAttrs.getInt(AttrRes.progressIndicatorPosition, progressIndicatorPosition.ordinal)]
        progressAttrs.recycle()

        AvmBindings.setInProgress(this, inProgress, positionIndicator)

        AvmBindings.setChecked(
            this,
            buttonAttrs.getBoolean(AttrRes.selected, false)
        )

        val icon = buttonAttrs.getDrawable(AttrRes.icon)
        val iconAttrs = context.obtainStyledAttributes(attributeSet, AttrRes.AvmButton)
        // Unlike the START that iconPosition starts with, an icon with no position attribute
        // defaults to END here.
        val iconPosition = IconPosition.values()[iconAttrs.getInt(AttrRes.iconPosition, IconPosition.END.ordinal)]
        iconAttrs.recycle()

        AvmBindings.setIcon(this, icon, iconPosition)

        // android:enabled wins when present; the custom enabled attribute, defaulting to true, is
        // only the fallback.
        AvmBindings.setEnabledFlag(this, androidAttrs.getBoolean(ATTRS.indexOf(android.R.attr.enabled), buttonAttrs.getBoolean(AttrRes.enabled, true)))

        // android:text is preferred over the custom text attribute, and the result is null when
        // neither is set.
        val text = androidAttrs.getString(ATTRS.indexOf(android.R.attr.text)) ?: buttonAttrs.getString(AttrRes.text)

        AvmBindings.setLabel(this, text)

        androidAttrs.recycle()
        buttonAttrs.recycle()
    }
}
