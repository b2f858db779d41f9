package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes

/**
 * UI state of the add-to-group screen.
 *
 * @property boxId Box of the sub-device, null until known
 * @property isGroupChanged true when the selection differs from the sub-device's current group
 * @property isLoading true while a save request runs
 * @property groups The groups the sub-device can join
 * @property hasSucceeded true once the change was saved
 * @property errorMessageId Message to show when saving failed
 * @property singleGroupName Name of the sub-device's current group
 * @property preSelectedGroup true when the screen was opened for a sub-device already in a group
 */
data class AddToGroupUiState(
    val boxId: Long? = null,
    val isGroupChanged: Boolean = false,
    val isLoading: Boolean = false,
    val groups: List<GroupDataHolder> = emptyList(),
    val hasSucceeded: Boolean = false,
    @StringRes val errorMessageId: Int? = null,
    val singleGroupName: String? = null,
    val preSelectedGroup: Boolean = false,
)
