/*
 * Hosts a switch-timer configuration screen for one sub-device inside a fragment whose whole view
 * is a Compose tree. The sub-device id goes from newInstance into the fragment arguments, and from
 * there into a view model built by a factory. That view model's state drives what is shown: a
 * toast for a pending user message, a warning dialog when its saving state turns true, and either
 * the timer navigation host or a back-stack pop once the state asks to close.
 */
package de.zalriza.android.smarthome.details.fragments.configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import unnamed.SwitchTimerNavHost
import theme.ComposeContainer

internal class SwitchTimerFragment : ConfigurationFragmentBase() {

	val subDeviceId: String by lazy {
		// The !! throws if the fragment was created without this argument, so the key must match
		// the one newInstance writes.
		requireArguments().getString("extra_sub_device_id")!!
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return ComposeView(requireContext()).apply {
			setContent {
				val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
					"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
				}

				// The view model is keyed to the store owner, so recompositions get the same
				// instance and the factory uses the sub-device id only on first creation.
				val timerViewModel: SwitchTimerViewModel = viewModel(
					viewModelStoreOwner = viewModelStoreOwner,
					factory = SwitchTimerViewModel.createFactory(subDeviceId)
				)
				ComposeContainer {
					val timerData = timerViewModel.uiState.collectAsStateWithLifecycle()
					val externalTimerDataChange = timerViewModel.getSavingState().collectAsStateWithLifecycle()
					// This flag is separate from the saving state, so only the effect below raises
					// it and only the dialog's actions lower it.
					val externalTimerChangeDialogVisible = remember { mutableStateOf(false) }

					timerData.value.userMessage?.let { messageResId ->
						val toastMessage = stringResource(messageResId)
						// Because the message id and its text are the keys, a different message
						// restarts the effect and shows a new toast; clearError runs after the
						// toast is shown.
						LaunchedEffect(timerViewModel, messageResId, toastMessage) {
							Toast.makeText(this@apply.context, toastMessage, Toast.LENGTH_SHORT)
								.show()
							timerViewModel.clearError()
						}
					}

					// Timer data was changed elsewhere: ask the user via a warning dialog
					LaunchedEffect(externalTimerDataChange.value) {
						// Only a true value opens the dialog; a later false value leaves an open
						// dialog in place until the user closes it.
						if (externalTimerDataChange.value) {
							externalTimerChangeDialogVisible.value = true
						}
					}

					if (externalTimerChangeDialogVisible.value) {
						FdsDialog(
							dialogType = DialogStatus.WARNING,
							title = stringResource(DetailsStrings.externalTimerChangeTitle),
							subtitle = stringResource(DetailsStrings.externalTimerChangeMessage),
							middleContent = {},
							topButton = {
								FdsButton(
									label = stringResource(DetailsStrings.externalTimerChangeConfirm),
									modifier = Modifier.fillMaxWidth(),
									buttonStyle = ButtonStyle2.TERTIARY,
								) {
									// Confirming and dismissing both reset the view model's saving
									// state and hide the dialog.
									timerViewModel.resetSavingState()
									externalTimerChangeDialogVisible.value = false
								}
							},
							bottomButton = {},
							onDismiss = {
								timerViewModel.resetSavingState()
								externalTimerChangeDialogVisible.value = false
							}
						)
					}
					// The back stack is popped from an effect, so recompositions of this branch
					// before the fragment is removed do not pop it again.
					if (timerData.value.closeTimerView == true) {
						LaunchedEffect(Unit) {
							(activity as? AppCompatActivity)?.supportFragmentManager?.popBackStack()
						}
					} else {
						// The nav host receives this same view model instance, so its screens read
						// and change the state observed here.
						SwitchTimerNavHost(subDeviceId, timerViewModel = timerViewModel)
					}
				}
			}
		}
	}

	companion object {
		fun newInstance(
			subDeviceId: String
		): SwitchTimerFragment {
			return SwitchTimerFragment().apply {
				// This key has to match the one read by subDeviceId.
				arguments = bundleOf(
					"extra_sub_device_id" to subDeviceId
				)
			}
		}

		val TAG = "SwitchTimerFragment"
	}
}
