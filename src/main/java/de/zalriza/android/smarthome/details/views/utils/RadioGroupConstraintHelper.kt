package de.zalriza.android.smarthome.details.views.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Helper class for letting a ConstraintLayout behave like a RadioGroup.
 * Use this helper when working with radio buttons in order to make them switch
 * automatically.
 */
class RadioGroupConstraintHelper(ctx: Context?, attrs: AttributeSet?) : ConstraintHelper(ctx, attrs) {

    /**
     * Block infinite loops and make sure only one View can be checked at a time.
     */
    private var isUpdating = false

    /**
     * Keeps track of the checked button in order to decheck it.
     */
    private var checkedButtonId = -1

    /**
     * Stores all the RadioButtons in the ConstraintLayout.
     */
    private val radioButtons = ArrayList<RadioButton>()

    /**
     * Listen for changes in the checked property of the RadioButtons in the ConstraintLayout.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
        // Return if the helper is currently updating.
        if (isUpdating) return@OnCheckedChangeListener

        // Uncheck the other button if there is any.
        if (checkedButtonId != -1) {
            // Block the code from calling checkedChangeListener again and again.
            isUpdating = true

            // Uncheck the other radio button.
            for (rb in radioButtons) {
                // Button ids identify the previously checked button, so buttons that share an id
                // or have no id cannot be told apart here.
                if (rb.id == checkedButtonId) {
                    // This fires the listener again on the old button. The isUpdating guard makes
                    // that call return at once, so the old id is not taken as checked.
                    rb.isChecked = false

                    break
                }
            }

            // Unlock the isUpdating locking variable.
            isUpdating = false
        }

        // Set the current button as the checked one.
        checkedButtonId = buttonView.id

        // Apply the new checked state to the button.
        buttonView.isChecked = isChecked
    }

    /**
     * Turning off view measuring keeps this helper from taking part in measurement as a visible
     * view.
     */
    override fun init(attrs: AttributeSet) {
        super.init(attrs)
        mUseViewMeasure = false
    }

    /**
     * The helper takes a 0 by 0 size before the superclass step, so it never occupies space among
     * the radio buttons.
     */
    override fun updatePreLayout(container: ConstraintLayout) {
        // Set the helper to 0dp in order for it to not appear in the view.
        layoutParams.width = 0
        layoutParams.height = 0

        super.updatePreLayout(container)
    }

    override fun updatePostLayout(container: ConstraintLayout) {
        super.updatePostLayout(container)

        // Only views referenced by this helper are visited. Other RadioButtons in the same
        // ConstraintLayout are not grouped.
        for (i in 0 until mCount) {
            val view = container.getViewById(mIds[i])

            // Don't check other views than radio buttons.
            if (view is RadioButton) {
                // Add all radio buttons to get access to them later.
                radioButtons.add(view)

                // Remember a button that is already checked so it can be unchecked later.
                if (view.isChecked) checkedButtonId = view.id

                // Set a listener to handle the changes.
                view.setOnCheckedChangeListener(checkedChangeListener)
            }
        }
    }
}
