/*
 * Holds one group's id, name, optional icon, selection flag and member device ids.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

data class GroupDataHolder(
    val iconId: Int?,
    val groupId: String,
    val groupName: String,
    val isSelected: Boolean,
    val devicesInGroup: Set<String>,
)
