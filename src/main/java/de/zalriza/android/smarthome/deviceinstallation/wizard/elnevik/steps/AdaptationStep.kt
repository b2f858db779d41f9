/*
 * Decides whether a valve adaptation result is recoverable by adapting again. It is true only when
 * the view model reports NO_ADAPT or VALVE_MOTION.
 */
package de.zalriza.android.smarthome.deviceinstallation.wizard.elnevik.steps

import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ValveAdaptationState

/**
 * InstallationErrorStep uses this to show navigation and progress.
 */
internal fun needsAdaptation(viewModel: ElneVikInstallationViewModel) =
    isNoAdaptOrValveMotion(viewModel)

private fun isNoAdaptOrValveMotion(viewModel: ElneVikInstallationViewModel) =
    (viewModel.getAdaptResult() == ValveAdaptationState.NO_ADAPT || viewModel.getAdaptResult() == ValveAdaptationState.VALVE_MOTION)
