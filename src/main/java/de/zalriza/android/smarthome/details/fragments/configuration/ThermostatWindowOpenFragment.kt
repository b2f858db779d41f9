/*
 * Shows a thermostat's open-window settings as a Compose screen inside a fragment. The sub-device
 * id goes into the arguments bundle in newInstance and is read back in onCreateView. There it keys
 * a view model factory, and the view model's UI state is collected with lifecycle awareness. Edits
 * from the screen reach the view model only while the state carries a box id; until then they are
 * ignored. A pending message in the state is shown as a toast and then cleared through the view
 * model.
 */
package de.zalriza.android.smarthome.details.fragments.configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.smarthome.details.compose.config.ThermostatWindowOpenScreen
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatWindowOpenViewModel
import theme.ComposeContainer

class ThermostatWindowOpenFragment : ConfigurationFragmentBase() {

    companion object {
        fun newInstance(subDeviceId: String) =
            ThermostatWindowOpenFragment().apply {
                // The key must match the one read in onCreateView, because that read fails when
                // the argument is missing.
                arguments = bundleOf("extra_sub_device_id" to subDeviceId)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // The !! throws if the fragment was built without newInstance or without this argument.
        val addressableSubDeviceIdentifier =
            requireArguments().getString("extra_sub_device_id")!!

        // Disposing on detach ties the composition to the window attachment of this ComposeView,
        // not to an outer composition.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        view.setContent {
            val vm: ThermostatWindowOpenViewModel = viewModel(
                factory = ThermostatWindowOpenViewModel.createFactory(
                    addressableSubDeviceIdentifier
                )
            )
            val state = vm.uiState.collectAsStateWithLifecycle().value
            // The box id is read afresh on each recomposition, so the callbacks below always test
            // the latest value before calling the view model.
            val boxId = state.boxId

            ComposeContainer {
                ThermostatWindowOpenScreen(
                    uiState = state,
                    onInternalDurationChanged = { duration ->
                        if (boxId != null) vm.setInternalDuration(boxId, duration)
                    },
                    onInternalSensitivityChanged = { sensitivity ->
                        if (boxId != null) vm.setInternalSensitivity(boxId, sensitivity)
                    },
                    onExternalSensorsChanged = { sensors ->
                        if (boxId != null) vm.setExternalSensors(boxId, sensors)
                    },
                    onNavigateBack = { parentFragmentManager.popBackStack() }
                )

                // Show the pending user message as a toast, then clear it
                state.userMessageOffset?.let { messageOffset ->
                    val message = stringResource(id = messageOffset)
                    // With these keys the effect reruns only when the message resource or its text
                    // changes. Plain recompositions therefore do not repeat the toast.
                    LaunchedEffect(vm, messageOffset, message) {
                        Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
                        vm.clearPendingValue()
                    }
                }
            }
        }

        return view
    }
}
