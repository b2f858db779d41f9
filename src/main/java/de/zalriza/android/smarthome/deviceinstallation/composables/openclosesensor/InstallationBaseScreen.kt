package de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.zalriza.android.adc.wizard.WizardViewModel
import de.zalriza.android.adc.wizard.WizardScreen
import de.zalriza.android.smarthome.deviceinstallation.models.InstallationWizardModule
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.OpenCloseInstallationViewModel
import installation3.InstallationProgressBar
import installation.steps.CheckStep
import installation.steps.HintsStep
import installation.steps.StartStep
import installation.steps.TypeSelectionStep
import installation.steps.WindowFrameStep
import theme.AppTheme

/**
 * Base screen for all installations. Shows a wizard with all screens/steps of
 * the installation wizard module.
 *
 * @param deviceId Id of the device which is installed.
 * @param onFinish Callback which is triggered if installation is completed
 *                 successfully.
 */
@Composable
fun InstallationBaseScreen(
    deviceId: String,
    onFinish: () -> Unit,
) {
    // The factory receives deviceId, but viewModel() reuses an existing instance from the owner's
    // store, so a later deviceId only takes effect when no instance exists yet.
    val viewModel: OpenCloseInstallationViewModel = viewModel(factory = OpenCloseInstallationViewModel.initializer(deviceId))
    // Both view models come from the same store; the step list is built once and the steps share
    // this installation view model.
    val wizardViewModel: WizardViewModel = viewModel(
        factory = viewModelFactory {
            initializer {
                // Step order here is the order the wizard walks through, and the progress bar
                // counts the same list.
                WizardViewModel(
                    listOf(
                        StartStep(viewModel),
                        TypeSelectionStep(viewModel),
                        HintsStep(viewModel),
                        WindowFrameStep(viewModel),
                        CheckStep(viewModel),
                    ),
                )
            }
        },
    )
    // The cast to InstallationWizardModule is unchecked and would fail at runtime if a step of
    // another module type were added.
    WizardScreen(
        viewModel = wizardViewModel,
        // All modules of this wizard are installation modules.
        progressBar = InstallationProgressBar(wizardViewModel.modules as List<InstallationWizardModule>),
        backgroundColor = AppTheme.colors.background,
        topBarColor = AppTheme.colors.background,
        backCallBack = onFinish,
    )
}
