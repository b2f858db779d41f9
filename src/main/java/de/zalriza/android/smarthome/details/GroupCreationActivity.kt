/*
 * Hosts a Compose screen for creating a new device group from a set of DeviceType values passed in
 * the intent, optionally tied to a deviceId. onCreate turns the "extra_device_types" string list
 * into a set, and renderRoot builds GroupCreationViewModel through createFactory with those values
 * and collects its ui state. renderContent binds the group name field, sub-device toggles, back
 * navigation and the done action to the view model, and toasts any error resource before calling
 * resetCreationState. Once groupCreated becomes true the activity finishes, and
 * overrideBackTransition runs after each finish.
 */
package de.zalriza.android.smarthome.details

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.BaseActivity
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.details.viewmodel.configuration.GroupCreationUiState
import de.zalriza.android.smarthome.details.viewmodel.configuration.GroupCreationViewModel
import de.zalriza.android.smarthome.utils.overrideBackTransition
import app.resources.applySystemBarsColor
import theme.ComposeContainer

class GroupCreationActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        overrideBackTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applySystemBarsColor()
        super.onCreate(savedInstanceState)

        val deviceTypeNames = intent.getStringArrayListExtra("extra_device_types")
            ?: throw IllegalStateException("Group creation started with EXTRA_DEVICE_TYPES missing!")
        // Each name must match a DeviceType constant or valueOf throws; repeated names collapse,
        // so two equal entries give one set element, and an empty list gives an empty set.
        val deviceTypes: Set<DeviceType> = deviceTypeNames.map { DeviceType.valueOf(it) }.toSet()

        // Unlike the types, deviceId is optional and reaches the factory as null when the extra is
        // absent.
        val deviceId = intent.getStringExtra("deviceId")

        setContent {
            renderRoot(deviceTypes, deviceId)
        }
    }

    @Composable
    private fun GroupCreationActivity.renderRoot(
        deviceTypes: Set<DeviceType>,
        deviceId: String?,
    ) {
        val context = LocalContext.current
        val viewModel: GroupCreationViewModel =
            viewModel(factory = GroupCreationViewModel.createFactory(deviceTypes, deviceId))
        // Collected with lifecycle awareness, so updates are only gathered while the activity is
        // at least started.
        val uiState: GroupCreationUiState by viewModel.getUiState().collectAsStateWithLifecycle()
        if (uiState.groupCreated) {
            finish()
        }

        ComposeContainer {
            renderContent(viewModel, uiState, context)
        }
    }

    @Composable
    private fun GroupCreationActivity.renderContent(
        viewModel: GroupCreationViewModel,
        uiState: GroupCreationUiState,
        context: Context,
    ) {
        GroupCreationScreen(
            groupName = viewModel.getGroupName(),
            uiState = uiState,
            onGroupNameChange = viewModel::onGroupNameChanged,
            onEntrySelectionChange = viewModel::toggleSubDevice,
            onNavigateBack = { finishActivity() },
            onDoneClick = { createGroup(viewModel) },
        )

        uiState.errorMessage?.let { messageRes ->
            val message = stringResource(messageRes)
            // Keyed on view model, resource id and resolved text, so one toast shows per distinct
            // error; resetCreationState is called right after it.
            LaunchedEffect(viewModel, messageRes, message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                viewModel.resetCreationState()
            }
        }
    }

    /**
     * Leaves without creating a group; nothing is sent to the view model.
     */
    private fun GroupCreationActivity.finishActivity() {
        finish()
    }

    private fun GroupCreationActivity.createGroup(viewModel: GroupCreationViewModel) {
        viewModel.createNewGroup()
    }

    companion object
}
