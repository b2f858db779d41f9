/*
 * Shows the energy meter installation as a wizard screen. It first gets an
 * EnergyMeterInstallationViewModel for the device, then a WizardViewModel whose initializer builds
 * five step modules that all receive that same installation view model. It hands the wizard, with
 * a progress bar built from its modules, to WizardScreen. The wizard initializer captures the
 * first view model, so the two viewModel calls must stay in this order, and going back from the
 * wizard calls onFinish.
 */
package app.energymeter.installation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.adc.wizard.WizardViewModel
import de.zalriza.android.adc.wizard.WizardScreen
import de.zalriza.android.smarthome.deviceinstallation.models.InstallationWizardModule
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.EnergyMeterInstallationViewModel
import smarthome.deviceinstallation.wizard.InstallationCheckStep
import smarthome.deviceinstallation.wizard.InstallationErrorStep
import smarthome.deviceinstallation.wizard.InstallationHintsStep
import smarthome.deviceinstallation.wizard.InstallationStartStep
import smarthome.deviceinstallation.wizard.InstallationSuccessStep
import androidx.lifecycle.viewmodel.CreationExtras
import app.theme.AppTheme
import installation3.InstallationProgressBar

@Composable
fun InstallationBaseScreen(deviceId: String, onFinish: () -> Unit) {
    // viewModel returns the instance already stored for this owner if there is one, so the factory
    // and deviceId only take effect when it is first created.
    val energyMeterInstallationViewModel: EnergyMeterInstallationViewModel = viewModel(
        factory = EnergyMeterInstallationViewModel.createInitializer(deviceId)
    )
    val wizardViewModel: WizardViewModel = viewModel(
        initializer = { createViewModel(energyMeterInstallationViewModel, this) }
    )
    // The cast holds because createViewModel fills the wizard only with InstallationWizardModule
    // steps.
    val wizardModules = wizardViewModel.modules as List<InstallationWizardModule>
    WizardScreen(
        wizardViewModel,
        InstallationProgressBar(wizardModules),
        AppTheme.colors.background,
        AppTheme.colors.background,
        backCallBack = onFinish
    )
}

private fun createViewModel(
    energyMeterInstallationViewModel: EnergyMeterInstallationViewModel,
    extras: CreationExtras
): WizardViewModel {
        val wizardEntries: List<InstallationWizardModule> = listOf(
                InstallationStartStep(energyMeterInstallationViewModel),
                InstallationHintsStep(energyMeterInstallationViewModel),
                InstallationCheckStep(energyMeterInstallationViewModel),
                InstallationErrorStep(energyMeterInstallationViewModel),
                InstallationSuccessStep(energyMeterInstallationViewModel)
        )
        return WizardViewModel(wizardEntries)
    }
