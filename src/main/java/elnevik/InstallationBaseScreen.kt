/*
 * Builds the installation wizard for one device. A thermostat installation view model is created
 * with a factory that receives deviceId. A WizardViewModel is then built whose only flow is a
 * ThermostatInstallFlow wrapping that view model. The wizard's step index is collected as state
 * and mapped to the current WizardStep, which feeds the progress bar, while WizardScreen drives
 * the pages and calls onFinish on back.
 */
package elnevik

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.zalriza.android.adc.wizard.WizardViewModel
import de.zalriza.android.adc.wizard.WizardScreen
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import installation3.InstallationStepProgressBar
import install.flow.ThermostatInstallFlow
import theme.AppTheme

@Composable
fun InstallationBaseScreen(
    deviceId: String,
    onFinish: () -> Unit,
) {
    // viewModel() returns the instance already stored for this type, and the factory runs only on
    // first creation, so a different deviceId on a later recomposition does not create a new
    // model.
    val thermostatViewModel = viewModel<ElneVikInstallationViewModel>(
        factory = ElneVikInstallationViewModel.viewModelFactory(deviceId),
    )

    // This must follow thermostatViewModel because the initializer captures it; the initializer
    // runs only when the WizardViewModel is first created.
    val wizardViewModel = viewModel<WizardViewModel>(
        factory = viewModelFactory {
            initializer {
                WizardViewModel(
                    listOf(
                        ThermostatInstallFlow(viewModel = thermostatViewModel),
                    ),
                )
            }
        },
    )

    val currentStepIndex by wizardViewModel.stepIndexFlow.collectAsState()
    // Recreated whenever the step index changes; null when the step is not an installation step
    val currentStep by remember(currentStepIndex) {
        derivedStateOf { wizardViewModel.currentStep() as? WizardStep }
    }

    WizardScreen(
        viewModel = wizardViewModel,
        progressBar = InstallationStepProgressBar(currentStep = currentStep),
        backgroundColor = AppTheme.colors.screenBackground,
        topBarColor = AppTheme.colors.screenBackground,
        backCallBack = onFinish,
    )
}
