/*
 * Shows a Compose screen for toggling the two lock settings of one thermostat sub-device, one set
 * by API and one by hardware, and hosts it inside a fragment. onCreateView reads the sub-device id
 * from the arguments and hands it, together with the fragment, to LockContent. LockContent gets a
 * ThermostatLockViewModel through its factory and renders the screen from the collected view
 * state. Toggle callbacks go to the view model only once a box id is known. Any pending API or
 * hardware message is shown as a toast and then cleared.
 */
package de.zalriza.android.smarthome.details.fragments.configuration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.smarthome.details.compose.config.ThermostatLockScreen
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatLockViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatLockViewState
import theme.ComposeContainer

class ThermostatLockFragment : ConfigurationFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // The argument must exist, as newInstance sets it; if it is missing, `!!` throws a
        // NullPointerException.
        val subDeviceId: String = requireArguments().getString("extra_sub_device_id")!!

        // The composition is torn down when the view detaches from its window, not when the
        // fragment's view lifecycle is destroyed.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindow
        )
        composeView.setContent {
            LockContent(
                subDeviceId = subDeviceId,
                fragment = this
            )
        }

        return composeView
    }

    companion object {
        fun newInstance(subDeviceId: String): ThermostatLockFragment {
            val fragment = ThermostatLockFragment()
            fragment.arguments = bundleOf("extra_sub_device_id" to subDeviceId)

            return fragment
        }

        @Composable
        private fun LockContent(
            subDeviceId: String,
            fragment: ThermostatLockFragment
        ) {
            // The factory is built on every composition, but viewModel() only uses it when the
            // nearest ViewModelStoreOwner holds no instance yet, so the same model survives
            // recompositions.
            val viewModelFactory: ViewModelProvider.Factory =
                ThermostatLockViewModel.provideViewModelFactory(subDeviceId)

            val viewModel: ThermostatLockViewModel = viewModel(factory = viewModelFactory)
            // Collection runs only while the lifecycle is at least STARTED, and each new state
            // value triggers recomposition.
            val uiState: ThermostatLockViewState = viewModel.uiState.collectAsStateWithLifecycle().value
            val boxId: Long? = uiState.boxId
            val activityContext: Context = LocalContext.current

            ComposeContainer {
                fun enablePhoneLock(enabled: Boolean) {
                    // While the box id is still null, a toggle is dropped silently and nothing is
                    // sent.
                    if (boxId != null) {
                        viewModel.configureLockedByApi(
                            subDeviceId = subDeviceId,
                            boxId = boxId,
                            isLocked = enabled
                        )
                    }
                }

                // The keys include boxId, so the lambda is rebuilt when the box id changes from
                // null to a value; without that key it would keep calling through a stale null id.
                val onEnablePhoneLock: (Boolean) -> Unit = remember(boxId, viewModel, subDeviceId) {
                    {
                        enablePhoneLock(it)
                        Unit
                    }
                }

                fun enableManualLock(enabled: Boolean) {
                    if (boxId != null) {
                        viewModel.configureLockedByHardware(
                            subDeviceId = subDeviceId,
                            boxId = boxId,
                            isLocked = enabled
                        )
                    }
                }

                val onEnableManualLock: (Boolean) -> Unit = remember(boxId, viewModel, subDeviceId) {
                    {
                        enableManualLock(it)
                        Unit
                    }
                }

                // Leaves this screen by popping the parent manager's back stack rather than
                // finishing the activity.
                fun navigateBack() {
                    fragment.parentFragmentManager.popBackStack()
                }

                val onNavigateBack: () -> Unit = remember(fragment) {
                    {
                        navigateBack()
                        Unit
                    }
                }

                ThermostatLockScreen(
                    uiState = uiState,
                    onLockedByApiChanged = onEnablePhoneLock,
                    onLockedByHardwareChanged = onEnableManualLock,
                    onNavigateBack = onNavigateBack
                )

                // Each message is a string resource id, resolved here because stringResource must
                // be called from composable code.
                uiState.userMessageApiLock?.let { messageId ->
                    val message: String = stringResource(messageId)
                    // Keyed on the message, so recomposing while the same message stays in the
                    // state does not show the toast again; a new id or text restarts the effect.
                    LaunchedEffect(key1 = viewModel, key2 = messageId, key3 = message) {
                        Toast.makeText(activityContext, message, Toast.LENGTH_SHORT).show()
                        // Clearing comes after the toast, so the next state without a message
                        // removes this effect from composition.
                        viewModel.clearApiError()
                    }
                }

                uiState.userMessageHardwareLock?.let { messageId ->
                    val message: String = stringResource(messageId)
                    LaunchedEffect(key1 = viewModel, key2 = messageId, key3 = message) {
                        Toast.makeText(activityContext, message, Toast.LENGTH_SHORT).show()
                        viewModel.clearHardwareError()
                    }
                }
            }
        }
    }
}
