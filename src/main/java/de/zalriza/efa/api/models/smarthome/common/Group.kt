package de.zalriza.efa.api.models.smarthome.common

/**
 * Class Group:
 * - uid: full uid of group
 * - ain: actor identification number of group
 * - isConnected: bool indicating connection of group
 * - isSynchronized: bool indicating synchronisation status of group
 * - groupCategory: category of group
 * - name: name of group
 * - unitUid: master device uid assigned to group
 * - memberUnitUids: member device uids assigned to group
 * - icons: icons assigned to group
 * - etsiId: ETSI id of group
 */
data class Group(
    val uid: String,
    val ain: String,
    val isConnected: Boolean,
    val isSynchronized: Boolean,
    val groupCategory: GroupCategory,
    val name: String? = null,
    val unitUid: String? = null,
    val memberUnitUids: List<String>? = null,
    val icons: List<Int>? = null,
    val etsiId: Int? = null
)
