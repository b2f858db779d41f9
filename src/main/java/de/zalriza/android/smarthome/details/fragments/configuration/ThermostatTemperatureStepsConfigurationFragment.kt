/*
 * Hosts a thermostat temperature-steps configuration screen inside a fragment and opens a
 * temperature range lock screen from it in a modal bottom sheet. ModalSheetHost owns the shared
 * state: the sheet state, a coroutine scope for its animations, and a visibility flag. The
 * screen's edit-range action sets the flag, and the sheet is part of the composition only while
 * the flag is true. The flag is cleared in one of two ways. A dismiss request from the sheet
 * clears it straight away. The inner screen's back action first animates the sheet hidden and then
 * clears it.
 */
package de.zalriza.android.smarthome.details.fragments.configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import de.zalriza.android.smarthome.details.compose.config.ThermostatTemperatureRangeLockScreen
import de.zalriza.android.smarthome.details.compose.config.ThermostatTemperatureStepsConfigurationScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppTheme
import theme.ComposeContainer

class ThermostatTemperatureStepsConfigurationFragment : ConfigurationFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // As in the lock fragment, the argument set by newInstance is required, and `!!` throws if
        // it is absent.
        val subDeviceId: String = requireArguments().getString("extra_sub_device_id")!!

        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindow
        )
        composeView.setContent {
            TemperatureStepsHost(
                subDeviceId = subDeviceId,
                fragment = this
            )
        }

        return composeView
    }

    companion object {
        fun newInstance(subDeviceId: String): ThermostatTemperatureStepsConfigurationFragment {
            val fragment = ThermostatTemperatureStepsConfigurationFragment()
            fragment.arguments = bundleOf("extra_sub_device_id" to subDeviceId)

            return fragment
        }

        @Composable
        private fun TemperatureStepsHost(
            subDeviceId: String,
            fragment: ThermostatTemperatureStepsConfigurationFragment
        ) {
            ComposeContainer {
                ModalSheetHost(subDeviceId = subDeviceId, fragment = fragment)
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        private fun ModalSheetHost(
            subDeviceId: String,
            fragment: ThermostatTemperatureStepsConfigurationFragment
        ) {
            // With partial expansion skipped, the sheet goes straight from hidden to fully
            // expanded.
            val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val scope: CoroutineScope = rememberCoroutineScope()
            // This remembered flag, not sheetState, decides whether ModalBottomSheet is composed
            // at all.
            val sheetVisible: MutableState<Boolean> = remember { mutableStateOf<Boolean>(false) }

            fun navigateBack() {
                fragment.parentFragmentManager.popBackStack()
            }

            val navigateBackAction: () -> Unit = remember(fragment) {
                {
                    navigateBack()
                    Unit
                }
            }

            fun openSheet() {
                sheetVisible.value = true
            }

            // No keys are needed because sheetVisible is the same remembered object for the life
            // of this composable.
            val openSheetAction: () -> Unit = remember {
                {
                    openSheet()
                    Unit
                }
            }

            ThermostatTemperatureStepsConfigurationScreen(
                subDeviceId = subDeviceId,
                onNavigateBack = navigateBackAction,
                onClickEditRange = openSheetAction
            )

            // Setting the flag composes the sheet, which then animates itself open; clearing it
            // removes the sheet at once, with no exit animation.
            if (sheetVisible.value) {
                val onDismissRequest: () -> Unit = remember {
                    {
                        onModalSheetDismissed(sheetVisible = sheetVisible)
                        Unit
                    }
                }

                // statusBarsPadding keeps the sheet below the status bar when it is fully
                // expanded.
                ModalBottomSheet(
                    onDismissRequest = onDismissRequest,
                    modifier = Modifier.statusBarsPadding(),
                    sheetState = sheetState,
                    containerColor = AppTheme.colorScheme.bottomSheetContainer
                ) {
                    // Animate the sheet away first, then drop it from composition once it is hidden
                    fun handleDismissRequest() {
                        scope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // Completion also fires if hide() is cancelled, for example when the
                            // user drags the sheet back up; the flag is cleared only if the sheet
                            // really ended up hidden, so a still-visible sheet stays composed.
                            if (!sheetState.isVisible) {
                                sheetVisible.value = false
                            }
                        }
                    }

                    // Keyed on the scope and sheet state that handleDismissRequest captures; the
                    // keys keep the lambda tied to the objects it works with.
                    val onDismissHandler: () -> Unit = remember(scope, sheetState) {
                        {
                            handleDismissRequest()
                            Unit
                        }
                    }

                    // The inner screen's back action closes only the sheet, not the fragment.
                    ThermostatTemperatureRangeLockScreen(
                        subDeviceId = subDeviceId,
                        onNavigateBack = onDismissHandler
                    )
                }
            }
        }

        /**
         * Called for the sheet's own dismiss request, such as a swipe down or a tap outside the
         * sheet, where the sheet has already handled its closing; so only the flag is reset here.
         */
        private fun onModalSheetDismissed(sheetVisible: MutableState<Boolean>) {
            sheetVisible.value = false
        }
    }
}
