/*
 * Hosts a Compose screen for changing which sub-devices belong to an existing group, identified by
 * a group id and a DeviceCategory read from the launching intent. onCreate validates both extras,
 * then renderRoot gets EditGroupMembersViewModel through a factory built from them and collects
 * its uiState with lifecycle awareness. renderContent passes selection toggles and the done action
 * to the view model, and shows any pending error resource as a toast before calling
 * clearPendingAction. The activity closes itself once uiState reports isGroupUpdateDone, and each
 * finish is followed by overrideBackTransition.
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
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.details.viewmodel.configuration.EditGroupMembersUiState
import de.zalriza.android.smarthome.details.viewmodel.configuration.EditGroupMembersViewModel
import de.zalriza.android.smarthome.utils.overrideBackTransition
import app.resources.applySystemBarsColor
import theme.ComposeContainer

class EditGroupMembersActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        overrideBackTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applySystemBarsColor()
        super.onCreate(savedInstanceState)

        // A missing "groupId" extra fails fast with IllegalStateException, so callers must always
        // supply it.
        val groupId = intent.getStringExtra("groupId")
            ?: throw IllegalStateException("Created EditGroupMembersActivity with EXTRA_GROUP_ID missing!")

        val groupTypeName = intent.getStringExtra("groupType")
            ?: throw IllegalStateException("Created EditGroupMembersActivity with EXTRA_GROUP_TYPE missing!")
        // valueOf throws IllegalArgumentException when the name matches no DeviceCategory
        // constant, for example a name in the wrong letter case.
        val groupType = DeviceCategory.valueOf(groupTypeName)

        setContent {
            renderRoot(groupId, groupType)
        }
    }

    @Composable
    private fun EditGroupMembersActivity.renderRoot(groupId: String, groupType: DeviceCategory) {
        val context = LocalContext.current
        // viewModel() returns the instance scoped to this activity, so recompositions and
        // configuration changes reuse it; groupId and groupType only matter when the factory first
        // creates it.
        val viewModel: EditGroupMembersViewModel = viewModel(factory = EditGroupMembersViewModel.viewModelFactory(groupId, groupType))
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // Checked on every recomposition, so the activity finishes as soon as the view model
        // reports the update as done.
        if (uiState.isGroupUpdateDone) {
            finish()
        }

        ComposeContainer {
            renderContent(viewModel, uiState, context)
        }
    }

    @Composable
    private fun EditGroupMembersActivity.renderContent(
        viewModel: EditGroupMembersViewModel,
        uiState: EditGroupMembersUiState,
        context: Context,
    ) {
        EditGroupMembersScreen(
            uiState = uiState,
            onEntrySelectionChange = viewModel::toggleSubDevice,
            onDoneClick = { confirmAndFinish(viewModel) },
            onNavigateBack = { finishActivity() },
        )
        uiState.errorMessage?.let { resId ->
            val message = stringResource(resId)
            // Keyed on view model, resource id and resolved text, so the toast runs once per
            // distinct error instead of on every recomposition; clearPendingAction is called right
            // after it.
            LaunchedEffect(viewModel, resId, message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                viewModel.clearPendingAction()
            }
        }
    }

    /**
     * finish() waits for the isGroupUpdateDone flag, so a failed update shows its error here.
     */
    private fun confirmAndFinish(viewModel: EditGroupMembersViewModel) {
        viewModel.updateGroup()
    }

    /**
     * Back navigation finishes directly without calling updateGroup.
     */
    private fun finishActivity() {
        finish()
    }

    companion object {
        private val TAG = EditGroupMembersActivity::class.simpleName!!
    }
}
