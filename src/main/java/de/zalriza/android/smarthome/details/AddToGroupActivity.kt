/*
 * Shows a Compose screen for placing a device into a group. onCreate reads the device types,
 * device id and group id from the intent, then hands them to composeScreen. composeScreen builds
 * AddToGroupViewModel through its factory and collects its uiState. It routes group selection,
 * saving and new-group navigation back to the view model or the navigator. The screen closes the
 * activity once the state reports success and shows state error messages as toasts. finish is
 * overridden so every close path applies the back transition.
 */
package de.zalriza.android.smarthome.details

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.details.viewmodel.configuration.AddToGroupViewModel
import de.zalriza.android.smarthome.utils.NavigatorProvider
import de.zalriza.android.smarthome.utils.overrideBackTransition
import theme.ComposeContainer
import app.ui.BaseActivity
import app.resources.applySystemBarsColor

class AddToGroupActivity : BaseActivity() {
    @Composable
    private fun composeScreen(
        preselectedDeviceTypes: Set<DeviceType>,
        deviceId: String?,
        preselectedGroupId: String?,
        activity: AddToGroupActivity,
    ) {
        val context = LocalContext.current

        // viewModel() keeps the first instance across recompositions and configuration changes, so
        // these factory arguments only matter when the instance is first created. deviceId!!
        // throws if the "deviceId" extra was absent.
        val viewModel: AddToGroupViewModel = viewModel(
            factory = AddToGroupViewModel.factory(
                deviceTypes = preselectedDeviceTypes,
                subDeviceId = deviceId!!,
                preSelectedGroupId = preselectedGroupId,
            ),
        )
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // rememberSaveable keeps the dialog flag across activity recreation.
        val (showDialog, setShowDialog) = rememberSaveable { mutableStateOf(false) }
        // finish() runs during composition and may run again on later recompositions while
        // hasSucceeded stays true.
        if (uiState.hasSucceeded) {
            activity.finish()
        }
        ComposeContainer {
            if (showDialog) {
                // singleGroupName is forced non-null, so the dialog must only be shown while the state
                // carries a group name.
                GroupWillAutomaticallyDeletedDialog(
                    groupName = uiState.singleGroupName!!,
                    onDelete = {
                        viewModel.addToGroup()
                    },
                    onCancel = {
                        setShowDialog(false)
                    },
                )
            }
            // onNewGroup finishes this activity before opening group selection with the same
            // device types and device id.
            AddToGroupScreen(
                uiState = uiState,
                onGroupSelected = viewModel::selectGroup,
                onNavigateUp = activity::finish,
                onSave = {
                    if (viewModel.isPreSelectedGroupEmpty()) {
                        // When the view model reports the preselected group as empty, the dialog
                        // is shown and addToGroup runs only from its onDelete. Otherwise, saving
                        // adds at once.
                        setShowDialog(true)
                    } else {
                        viewModel.addToGroup()
                    }
                },
                onNewGroup = {
                    activity.finish()
                    NavigatorProvider.navigator
                        .openGroupSelection(
                            activity = activity,
                            preselectedDeviceTypes = preselectedDeviceTypes,
                            deviceGroupId = deviceId
                        )
                },
            )

            // errorMessageId is a string resource id. stringResource has to run in composition, so
            // the text is resolved before the effect. The effect is keyed on the view model, id
            // and text, so it reruns only when one of them changes. After the toast, it asks the
            // view model to reset its action state.
            uiState.errorMessageId?.let {
                val message = stringResource(it)
                LaunchedEffect(viewModel, it, message) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    viewModel.resetActionState()
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // This runs for every close, including navigate-up, success and the new-group path.
        overrideBackTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applySystemBarsColor()
        super.onCreate(savedInstanceState)

        // The extra is required. A missing list throws IllegalStateException through error(), and
        // a name that is not a DeviceType constant makes valueOf throw IllegalArgumentException.
        val extraPreselectedDeviceTypes = intent.getStringArrayListExtra("extra_device_types")?.map {
            DeviceType.valueOf(it)
        }?.toSet()
            ?: error("Add to group started with EXTRA_DEVICE_TYPES missing!")

        // Both extras may be null at this point, but composeScreen later forces deviceId non-null.
        val deviceId = intent.getStringExtra("deviceId")
        val preselectedGroupId = intent.getStringExtra("groupId")

        setContent {
            composeScreen(
                preselectedDeviceTypes = extraPreselectedDeviceTypes,
                deviceId = deviceId,
                preselectedGroupId = preselectedGroupId,
                activity = this,
            )
        }
    }

    companion object
}
