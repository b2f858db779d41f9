package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes
import subdevice.SubDeviceDataHolder

/**
 * Current UI state of the editing group members view model.
 *
 * @property boxId ID of the box.
 * @property groupName Name of the group.
 * @property subDeviceItems Sub devices that can be group members.
 * @property isRequestLoading Flag if an async request is active.
 * @property errorMessage String resource of an error message.
 * @property isGroupUpdateDone Flag if the group update is done.
 */
data class EditGroupMembersUiState(
    val boxId: Long? = null,
    val groupName: String? = null,
    val subDeviceItems: List<SubDeviceDataHolder> = emptyList(),
    val isRequestLoading: Boolean = false,
    @StringRes
    val errorMessage: Int? = null,
    val isGroupUpdateDone: Boolean = false,
) {
    /**
     * True for an empty list as well as when nothing is selected.
     */
    fun allItemsUnselected() = subDeviceItems.none { it.isSelected }

    /** Whether a selected item already has a group name. */
    fun hasAssignedItem() = subDeviceItems
        .any { it.isSelected && it.groupName != null }

}
