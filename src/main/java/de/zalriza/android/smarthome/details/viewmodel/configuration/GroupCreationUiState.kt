package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes
import subdevice.SubDeviceDataHolder

/**
 * UI State for creating a group.
 *
 * @property boxId Envisioned box ID
 * @property showGroupNameAlreadyExistsError true when user wants to create a group but its
 * name already in use by another group, otherwise false
 * @property doneEnabled true when user can create the group(s), otherwise false
 * @property isRequestLoading true when currently loading data, otherwise false
 * @property subDevices A list of selectable subDevices
 * @property groupCreated true when group creation was successful, otherwise false
 * @property errorMessage Message Id in any error occurs and shall be displayed to user
 */
data class GroupCreationUiState(
    val boxId: Long? = null,
    val showGroupNameAlreadyExistsError: Boolean = false,
    val doneEnabled: Boolean = false,
    val isRequestLoading: Boolean = false,
    val subDevices: List<SubDeviceDataHolder> = emptyList(),
    val groupCreated: Boolean = false,
    @StringRes val errorMessage: Int? = null
) {

    /**
     * Indicates if a group can be created. This is only possible if min one SubDevice is selected and has a group name.
     *
     * @return true if SubDevice(s) selected with a valid groupName, otherwise false
     */
    fun hasReadySubDevice(): Boolean {
        // With no sub-devices there is nothing to group, so the check fails early.
        if (subDevices.isEmpty()) {
            return false
        }

        // Returns at the first sub-device that is selected and has a non-null group name; selected
        // ones without a name do not count. Example: three sub-devices, one selected with a name,
        // gives true.
        subDevices.forEach {
            // A blank group name still passes, because only null is rejected here.
            if (it.isSelected && it.groupName != null) {
                return true
            }
        }
        // Reached when no selected sub-device has a group name, including when none is selected.
        return false
    }
}
