/*
 * Holds the display and selection state of one sub-device row.
 */
package subdevice

data class SubDeviceDataHolder(
    val iconId: Int? = null,
    val subDeviceId: String,
    val friendlyName: String,
    val isSelected: Boolean,
    val selectionCanBeChanged: Boolean = true,
    val groupName: String? = null
)
