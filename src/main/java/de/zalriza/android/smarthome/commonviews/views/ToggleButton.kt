package de.zalriza.android.smarthome.commonviews.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import de.zalriza.android.smarthome.commonviews.R
import handlers.ButtonOffHandler
import handlers.ButtonOnHandler

/**
 * Common implementation for a toggle button with two buttons switching between `OFF` and `ON`
 */
class ToggleButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Both values are cached so that each setter can reapply the display using the latest value of
     * the other.
     */
    private var toggleState: ToggleState? = null
    private var buttonsEnabled: Boolean? = null

    private var onText: String? = null
    private var offText: String? = null

    private var marginEnd: Int? = null

    private var onButton: TextView
    private var offButton: TextView
    private var onProgressBar: ProgressBar
    private var offProgressBar: ProgressBar

    // region Public functions

    /**
     * Pass the click action to `OFF`.
     *
     * @param handler The handler to process the click action.
     */
    fun setOnButtonOffClick(handler: ButtonOffHandler?) {
        offButton.setOnClickListener {
            handler?.onClick()
        }
    }

    /**
     * Pass the click action to `ON`.
     *
     * @param handler The handler to process the click action.
     */
    fun setOnButtonOnClick(handler: ButtonOnHandler?) {
        onButton.setOnClickListener {
            handler?.onClick()
        }
    }

    /**
     * Set the current state of the [ToggleButton]
     *
     * @param toggleState as [LiveData] The actual state of the [ToggleButton].
     */
    fun setToggleState(toggleState: LiveData<ToggleState>?) {
        // Only the current value is read and the LiveData is not observed. A LiveData without a
        // value leaves the display unchanged.
        if (toggleState?.value == null) {
            return
        }

        this.toggleState = toggleState.value!!
        applyState(this.toggleState, enabled = buttonsEnabled)
    }

    /**
     * Set the enabled state of the [ToggleButton]
     *
     * @param buttonsEnabled as [LiveData] The actual enabled state of the [ToggleButton].
     */
    fun setButtonsEnabled(buttonsEnabled: LiveData<Boolean>?) {
        if (buttonsEnabled?.value == null) {
            return
        }

        this.buttonsEnabled = buttonsEnabled.value!!
        applyState(toggleState = toggleState, enabled = this.buttonsEnabled)
    }

    // endregion

    // region Private functions

    private fun applyState(toggleState: ToggleState?, enabled: Boolean?) {
        toggleState ?: return

        when (toggleState) {
            // A null enabled flag counts as enabled, because only an explicit false disables.
            ToggleState.ON -> if (enabled != false) {
                showOnState(true)
            } else {
                showOnState(false)
            }

            ToggleState.OFF -> if (enabled != false) {
                showOffState(true)
            } else {
                showOffState(false)
            }

            // While disabled, the loading states change nothing and the previous display stays.
            ToggleState.ON_LOADING -> if (enabled != false) {
                showOnLoading()
            }

            ToggleState.OFF_LOADING -> if (enabled != false) {
                showOffLoading()
            }

            // The DISABLED states ignore the enabled flag and always render disabled.
            ToggleState.DISABLED_OFF -> showOffState(false)
            ToggleState.DISABLED_ON -> showOnState(false)
        }
    }

    private fun showOnState(enabled: Boolean) {
        // Both buttons share one enabled flag, so the selected button stays clickable as well.
        onButton.isEnabled = enabled
        offButton.isEnabled = enabled

        onButton.background = ContextCompat.getDrawable(context, R.drawable.background_accent)
        offButton.background = ContextCompat.getDrawable(context, R.drawable.background_secondary)

        onButton.visibility = VISIBLE
        offButton.visibility = VISIBLE

        when (enabled) {
            true -> {
                onButton.setTextColor(ContextCompat.getColor(context, R.color.text_inactive))
                offButton.setTextColor(ContextCompat.getColor(context, R.color.text_active))
            }

            false -> {
                onButton.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
                offButton.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
            }
        }

        onProgressBar.visibility = GONE
        offProgressBar.visibility = GONE
    }

    private fun showOffState(enabled: Boolean) {
        onButton.isEnabled = enabled
        offButton.isEnabled = enabled

        onButton.background = ContextCompat.getDrawable(context, R.drawable.background_secondary)
        offButton.background = ContextCompat.getDrawable(context, R.drawable.background_primary)

        onButton.visibility = VISIBLE
        offButton.visibility = VISIBLE

        when (enabled) {
            true -> {
                onButton.setTextColor(ContextCompat.getColor(context, R.color.text_active))
                offButton.setTextColor(ContextCompat.getColor(context, R.color.text_inactive))
            }

            false -> {
                onButton.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
                offButton.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
            }
        }

        onProgressBar.visibility = INVISIBLE
        offProgressBar.visibility = INVISIBLE
    }

    private fun showOnLoading() {
        // Only visibility changes here. The enabled flags, backgrounds and text colors from the
        // previous state stay in place.
        onButton.visibility = INVISIBLE
        offButton.visibility = VISIBLE

        onProgressBar.visibility = VISIBLE
        offProgressBar.visibility = INVISIBLE
    }

    private fun showOffLoading() {
        onButton.visibility = VISIBLE
        offButton.visibility = INVISIBLE

        onProgressBar.visibility = INVISIBLE
        offProgressBar.visibility = VISIBLE
    }

    // endregion

    init {
        // Inflate layout
        val includedView = LayoutInflater.from(context).inflate(R.layout.toggle_button, this, true)

        // Get references to this view's children
        onButton = includedView.findViewById(R.id.on_button)
        offButton = includedView.findViewById(R.id.off_button)
        onProgressBar = includedView.findViewById(R.id.on_progress)
        offProgressBar = includedView.findViewById(R.id.off_progress)

        // Extract XML custom attributes or defaults
        val styleAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ToggleButton,
            0,
            0
        )

        // The finally block recycles the TypedArray even when fromId throws for an unknown
        // toggleState value.
        try {
            // Read initial toggle state from XML style, use ON as default
            toggleState = ToggleState
                .fromId(styleAttributes.getInteger(R.styleable.ToggleButton_toggleState, 0))

            // Read initial "enabled" state from XML style, use true as default
            buttonsEnabled = styleAttributes.getBoolean(R.styleable.ToggleButton_buttonsEnabled, true)

            // sync states initially
            applyState(toggleState, buttonsEnabled)

            // Read "on" text from XML style
            onText = styleAttributes.getString(R.styleable.ToggleButton_onText)
            onButton.text = onText

            // Read "off" text from XML style
            offText = styleAttributes.getString(R.styleable.ToggleButton_offText)
            offButton.text = offText

            // Read end margin of the "off" button from XML style
            marginEnd = styleAttributes.getDimensionPixelSize(R.styleable.ToggleButton_marginEnd, 6)
            // This cast throws ClassCastException unless off_button sits directly inside a
            // ConstraintLayout in the inflated layout.
            val offButtonLayoutParams = offButton.layoutParams as ConstraintLayout.LayoutParams
            marginEnd?.let {
                // setMargins also resets the start, top and bottom margins to 0.
                offButtonLayoutParams.setMargins(0, 0, it, 0)
            }
            // Assigning the params again triggers a new layout pass, which applies the margin.
            offButton.layoutParams = offButtonLayoutParams
        } finally {
            styleAttributes.recycle()
        }
    }

    // region State to persistance

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val toggleButtonState = ToggleButtonSavedState(superState)
        // toggleState is set in init and only ever replaced with non-null values, so this cannot
        // throw after construction.
        toggleButtonState.stateId = toggleState!!.id
        return toggleButtonState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State saved by another class is passed on unchanged.
        if (state is ToggleButtonSavedState) {
            super.onRestoreInstanceState(state.superState)
            // Only the field is restored. The buttons are redrawn on the next setToggleState or
            // setButtonsEnabled call.
            toggleState = ToggleState.fromId(state.stateId)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    // endregion
}
