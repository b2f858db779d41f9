/*
 * Builds the two button descriptions for an action card, a gradient primary and a tertiary
 * secondary, each passing the clicked View to the matching callback given to the constructor.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import android.view.View
import de.zalriza.android.adc.molecules.AvmButton
import app.actioncard.ButtonData
import app.resourceids.SectionTitles

class ActionButtonsItem(
    private val onPrimaryActionClick: (View) -> Unit,
    private val onSecondaryActionClick: (View) -> Unit,
) {

    private fun onPrimaryClick(view: View) {
        onPrimaryActionClick(view)
    }

    private fun onSecondaryClick(view: View) {
        onSecondaryActionClick(view)
    }

    /**
     * Each call returns a new ButtonData whose handler is a reference to a private method, which
     * then calls the stored lambda.
     */
    fun createPrimaryButton(context: Context): ButtonData {
        return ButtonData(
            text = SectionTitles.primaryAction,
            type = AvmButton.ButtonType.GRADIENT,
            onActionClick = ::onPrimaryClick
        )
    }

    fun createSecondaryButton(context: Context): ButtonData {
        return ButtonData(
            text = SectionTitles.secondaryAction,
            type = AvmButton.ButtonType.TERTIARY,
            onActionClick = ::onSecondaryClick
        )
    }
}
