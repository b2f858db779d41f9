/*
 * Extends the shared wizard step base class for device installation, forwarding every constructor
 * flag to it unchanged.
 */
package de.zalriza.android.smarthome.deviceinstallation.models

import wizard.WizardStep as BaseWizardStep

abstract class WizardStep(
    route: String,
    screenName: String,
    canGoBackward: Boolean = true,
    isSkippable: Boolean = false,
    isCompleted: Boolean = false,
    isNextButtonVisible: Boolean = true,
    isPrevButtonVisible: Boolean = true,
    isLoadingState: Boolean = false,
    isDefaultErrorBottomSheetEnabled: Boolean = true
): BaseWizardStep(route, screenName, canGoBackward, isSkippable, isCompleted,
    isNextButtonVisible, isPrevButtonVisible, isLoadingState, isDefaultErrorBottomSheetEnabled) {
    /**
     * Each concrete step must supply its own number, since this class assigns none.
     */
    abstract fun getStepNumber(): Int
}
