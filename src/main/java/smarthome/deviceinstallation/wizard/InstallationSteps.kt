/*
 * Wraps each step of the energy meter installation in its own wizard module. Each module registers
 * under the BASE route of its routes enum, holds a one-element steps list with the concrete step,
 * and returns that step's title id from getIndex. The step classes are imported under aliases
 * because they share these class names.
 */
package smarthome.deviceinstallation.wizard

import app.installation.StepTitleResIds
import de.zalriza.android.smarthome.deviceinstallation.models.InstallationWizardModule
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.EnergyMeterInstallationViewModel
import de.zalriza.android.smarthome.deviceinstallation.wizard.energymeter.steps.InstallationCheckStep as CheckStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.energymeter.steps.InstallationErrorStep as ErrorStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.energymeter.steps.InstallationHintsStep as HintsStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.energymeter.steps.InstallationStartStep as StartStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.energymeter.steps.InstallationSuccessStep as SuccessStep

// The energy meter installation's modules, one step each; the title id is the one the progress bar shows.

class InstallationStartStep(viewModel: EnergyMeterInstallationViewModel) : InstallationWizardModule(InstallationStartRoutes.BASE.route) {
    /**
     * steps is set in init, which runs after the superclass constructor has taken the route, so
     * the list exists as soon as the module is built.
     */
    init {
        steps = listOf(StartStep(viewModel))
    }

    override fun getIndex() = StepTitleResIds.START
}

class InstallationHintsStep(viewModel: EnergyMeterInstallationViewModel) : InstallationWizardModule(InstallationHintsRoutes.BASE.route) {
    init {
        steps = listOf(HintsStep())
    }

    override fun getIndex() = StepTitleResIds.HINTS
}

class InstallationCheckStep(viewModel: EnergyMeterInstallationViewModel) : InstallationWizardModule(InstallationCheckRoutes.BASE.route) {
    init {
        steps = listOf(CheckStep(viewModel))
    }

    override fun getIndex() = StepTitleResIds.CHECK
}

/**
 * Only this module keeps the view model as a property, because isComplete reads it after
 * construction; the others use it at most in init.
 */
class InstallationErrorStep(private val viewModel: EnergyMeterInstallationViewModel) : InstallationWizardModule(InstallationErrorRoutes.BASE.route) {
    init {
        steps = listOf(ErrorStep(viewModel))
    }

    // The error page is shown only when the check found no meter reading.
    override fun isComplete() = viewModel.meterReadingAvailable

    override fun getIndex() = StepTitleResIds.errorPageTitle
}

class InstallationSuccessStep(viewModel: EnergyMeterInstallationViewModel) : InstallationWizardModule(InstallationSuccessRoutes.BASE.route) {
    init {
        steps = listOf(SuccessStep(viewModel))
    }

    override fun getIndex() = StepTitleResIds.Success
}
