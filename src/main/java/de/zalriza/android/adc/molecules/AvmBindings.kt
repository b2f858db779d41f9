package de.zalriza.android.adc.molecules

import android.graphics.drawable.Drawable
import android.view.View

/**
 * AvmButton's binding adapters, written from their callers (the button's own attributes and the
 * layouts' bindings): label, progress indicator, checked state, icon and enabled flag.
 */
object AvmBindings {

    /** The first text given is shown; the label keeps the style of the button's type. */
    @JvmStatic
    fun setText(button: AvmButton, text: String?, fallbackText: String?) {
        button.viewBinding.avmButtonText.text = text ?: fallbackText
        button.applyTextStyle(button.viewBinding.avmButtonText)
    }

    @JvmStatic
    fun setLabel(button: AvmButton, text: String?) = setText(button, text, null)

    /** Without a position the indicator stays on the side the button already uses. */
    @JvmStatic
    fun setInProgress(button: AvmButton, inProgress: Boolean, position: AvmButton.ProgressIndicatorPosition?) {
        position?.let { button.setProgressIndicatorPosition(it) }
        button.setInProgress(inProgress)
    }

    @JvmStatic
    fun setChecked(button: AvmButton, checked: Boolean) {
        button.isSelected = checked
    }

    /** No icon hides both icon views; otherwise the icon shows on the given side (or the current one). */
    @JvmStatic
    fun setIcon(button: AvmButton, icon: Drawable?, position: AvmButton.IconPosition?) {
        button.viewBinding.avmButtonIconStart.setImageDrawable(icon)
        button.viewBinding.avmButtonIconEnd.setImageDrawable(icon)
        if (icon == null) {
            button.viewBinding.avmButtonIconStart.visibility = View.GONE
            button.viewBinding.avmButtonIconEnd.visibility = View.GONE
        } else {
            button.setPosition(position ?: button.iconPosition)
        }
    }

    @JvmStatic
    fun setEnabledFlag(button: AvmButton, enabled: Boolean) {
        button.isEnabled = enabled
    }
}
