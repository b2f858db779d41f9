/*
 * Builds the thermostat installation wizard as a route flow. The init block registers one step per
 * route. getNextRoute and getPreviousRoute turn the current route string into a StepRoute and pick
 * its neighbour, asking the view model about installation mode, remote install support, the
 * adaptation result and valve motion. Forward navigation returns a marker string after SUCCESS,
 * and backward navigation returns null where no back target is defined. Every step and every
 * branch uses the same view model, so its state at call time decides the path.
 */
package install.flow

import app.installation.StepTitleResIds
import de.zalriza.android.smarthome.deviceinstallation.models.IdProvider
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationAdaptationStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationCompletionStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationDisclaimerStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationDismountStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationErrorStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationInitialPreparationStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationMountStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationRecoveryPreparationStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationStartStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationSuccessStep
import de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps.InstallationTroubleshootingStep
import wizard.RouteFlow

class ThermostatInstallFlow(
    private val viewModel: ElneVikInstallationViewModel,
    private val moduleNameResId: Int = StepTitleResIds.thermostatInstallation
) : RouteFlow(
    route = StepRoute.BASE.route
), IdProvider {

    init {
        steps = (
            listOf(
                InstallationStartStep(viewModel),
                InstallationInitialPreparationStep(viewModel),
                InstallationAdaptationStep(viewModel),
                InstallationCompletionStep(viewModel),
                InstallationDismountStep(viewModel),
                InstallationMountStep(viewModel),
                InstallationDisclaimerStep(viewModel),
                InstallationSuccessStep(viewModel),
                InstallationErrorStep(viewModel),
                InstallationRecoveryPreparationStep(viewModel),
                InstallationTroubleshootingStep(viewModel)
            )
        )
    }

    /** Picks COMPLETION or ADAPTATION, depending on whether remote install is supported. */
    private fun resolveValveStep(): StepRoute =
        when (!viewModel.isRemoteInstallationSupported()) {
            // Without remote install support the flow visits COMPLETION first, which then forwards
            // to ADAPTATION; with support it skips straight to ADAPTATION.
            true -> StepRoute.COMPLETION
            else -> StepRoute.ADAPTATION
        }

    /**
     * The index reported to IdProvider is the module title resource id, not a position in the
     * flow.
     */
    override fun getIndex(): Int = moduleNameResId

    override fun getNextRoute(currentRoute: String): String {
        // An unknown string gives null, which matches none of the branches below and falls to
        // else, restarting at BASE.
        val currentStep = StepRoute.fromRoute(currentRoute)
        // The success step ends the module
        if (currentStep == StepRoute.SUCCESS) return "end_of_module"

        val next = when (currentStep) {
            StepRoute.BASE -> StepRoute.START

            // Outside installation mode, START goes through INITIAL_PREPARATION, which also leads
            // to DISMOUNT, so both paths meet there.
            StepRoute.START -> when {
                !viewModel.isInstallationMode() -> StepRoute.INITIAL_PREPARATION
                else -> StepRoute.DISMOUNT
            }

            StepRoute.INITIAL_PREPARATION -> StepRoute.DISMOUNT

            StepRoute.DISMOUNT -> StepRoute.MOUNT

            StepRoute.MOUNT -> StepRoute.DISCLAIMER

            StepRoute.DISCLAIMER -> resolveValveStep()

            StepRoute.COMPLETION -> StepRoute.ADAPTATION

            // An existing adapt result is treated as a failure and routes to ERROR; only its
            // absence reaches SUCCESS.
            StepRoute.ADAPTATION -> when {
                viewModel.hasAdaptResult() -> StepRoute.ERROR
                else -> StepRoute.SUCCESS
            }

            StepRoute.ERROR -> StepRoute.RECOVERY_PREPARATION

            // This is the retry loop: ERROR leads here, and with valve motion active the user
            // passes TROUBLESHOOTING before the valve step is tried again.
            StepRoute.RECOVERY_PREPARATION -> when {
                viewModel.isValveMotionActive() -> StepRoute.TROUBLESHOOTING
                else -> resolveValveStep()
            }

            StepRoute.TROUBLESHOOTING -> resolveValveStep()

            else -> StepRoute.BASE
        }

        return next.route
    }

    /**
     * Only DISMOUNT, MOUNT, DISCLAIMER, COMPLETION, ERROR and TROUBLESHOOTING have a back target;
     * START, SUCCESS, ADAPTATION and the rest return null.
     */
    override fun getPreviousRoute(currentRoute: String): String? = when (StepRoute.fromRoute(currentRoute)) {

        StepRoute.DISMOUNT -> StepRoute.START

        StepRoute.MOUNT -> StepRoute.DISMOUNT

        StepRoute.DISCLAIMER -> StepRoute.MOUNT

        // Going back from COMPLETION retraces the retry loop when an adapt result exists, and
        // otherwise returns to DISCLAIMER.
        StepRoute.COMPLETION -> when {
            viewModel.hasAdaptResult() -> when {
                viewModel.isValveMotionActive() -> StepRoute.TROUBLESHOOTING
                else -> StepRoute.ERROR
            }

            else -> StepRoute.DISCLAIMER
        }

        StepRoute.ERROR -> StepRoute.COMPLETION

        StepRoute.TROUBLESHOOTING -> StepRoute.ERROR

        else -> null
    }?.route
}
