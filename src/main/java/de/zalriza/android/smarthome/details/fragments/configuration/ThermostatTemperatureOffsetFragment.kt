/*
 * Shows the thermostat temperature offset screen, backed by a view model built for one sub-device
 * id. onCreateView reads the id from the arguments and sets Compose content that collects the view
 * model's UI state with lifecycle awareness. The screen's callbacks forward offset steps and
 * sensor mode choices to the view model, most of them only when the state carries a boxId. A
 * pending offset message is shown once as a toast, after which the view model's clearError is
 * called.
 */
package de.zalriza.android.smarthome.details.fragments.configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.smarthome.details.compose.config.ThermostatTemperatureOffsetScreen
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureOffsetViewModel
import theme.ComposeContainer

class ThermostatTemperatureOffsetFragment : ConfigurationFragmentBase() {

    companion object {
        fun newInstance(subDeviceId: String): ThermostatTemperatureOffsetFragment {
            return ThermostatTemperatureOffsetFragment().apply {
                arguments = bundleOf("extra_sub_device_id" to subDeviceId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = this.requireContext()
        val composeView = ComposeView(context)

        val subDeviceId = this.requireArguments().getString("extra_sub_device_id")!!

        // Unlike the standby fragment, the composition is disposed when the view detaches from the
        // window, not when the view lifecycle owner is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        composeView.setContent {
            // composeView is passed down so the toast can use its context from inside the effect.
            ThermostatTemperatureOffsetFragmentContent(subDeviceId, composeView)
        }
        return composeView
    }

    @Composable
    private fun ThermostatTemperatureOffsetFragmentContent(subDeviceId: String, composeView: ComposeView) {
        val factory = ThermostatTemperatureOffsetViewModel.Companion.provideFactory(subDeviceId)
        // viewModel() returns the existing instance from the current ViewModelStoreOwner when
        // there is one, so the factory's id is used only on first creation.
        val viewModel: ThermostatTemperatureOffsetViewModel = viewModel(factory = factory)
        val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

        // While boxId is null, every callback below that needs it does nothing.
        val boxId = uiState.boxId

        ComposeContainer {
            // The callbacks are passed by position, so their order must match the screen's
            // parameter order.
            ThermostatTemperatureOffsetScreen(uiState,
                { minimum, maximum ->
                    boxId?.let { boxId ->
                        viewModel.increaseOffset(boxId, minimum, maximum)
                    }
                },
                { minimum, maximum ->
                    boxId?.let { boxId ->
                        viewModel.decreaseOffset(boxId, minimum, maximum)
                    }
                },
                {
                    boxId?.let { boxId ->
                        viewModel.setSensorModeInternal(boxId)
                    }
                },
                { sensorId: String ->
                    boxId?.let { boxId ->
                        viewModel.setSensorModeExternal(boxId, sensorId)
                    }
                },
                {
                    // This is the only screen callback besides back that does not depend on boxId,
                    // so it runs even when boxId is null.
                    viewModel.useExternalSensorMode()
                },
                {
                    this@ThermostatTemperatureOffsetFragment
                        .parentFragmentManager
                        .popBackStack()
                })

            uiState.userMessageOffset?.let { message ->
                val stringId = message.toInt()
                val string = stringResource(stringId)
                // The effect restarts only when one of its keys changes, so recompositions with
                // the same message do not repeat the toast; clearError is called right after the
                // toast is shown.
                LaunchedEffect(viewModel, stringId, string) {
                    Toast.makeText(composeView.context, string, Toast.LENGTH_SHORT)
                        .show()
                    viewModel.clearError()
                }
            }
        }
    }
}
