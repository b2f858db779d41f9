/*
 * Turns home devices into flat sub-device rows, one per component. The device only supplies the
 * vendor and the icon; id, name, selection and group come from each component. The two callbacks
 * are invoked once per component, with the component id and group id, so they should be cheap and
 * must handle a null group id.
 */
package subdevice

import app.automation.HomeDevice
import fritz.icons.IconResolver
import java.text.Collator
import java.util.Locale

/**
 * Sub devices of "AVM" devices come first, followed by all other sub devices.
 * Each of both groups is sorted by friendly name.
 */
fun buildDataHolders(
    devices: List<HomeDevice>,
    selectedSubDeviceIds: Set<String>,
    getCanSelectionBeChanged: (String) -> Boolean,
    getGroupName: (String?) -> String?,
    collator: Collator = Collator.getInstance(Locale.getDefault())
    ): List<SubDeviceDataHolder> {
    // partition keeps input order in each half; the vendor check is case-sensitive, so "avm"
    // counts as another vendor.
    val (ownDevices, extendedDevices) = devices.partition { it.device.vendor == "AVM" }
    val subDevicesManufacturedInHouse = arrayListOf<SubDeviceDataHolder>()
    // The icon comes from the parent device's product code, so all components of one device share
    // the same icon.
    ownDevices.map { homeDevice ->
        subDevicesManufacturedInHouse.addAll(
            homeDevice.components.map { homeData ->
                SubDeviceDataHolder(
                    iconId = IconResolver.resolveIcon(
                        modelName = homeDevice.device.productCode,
                        iconType = IconResolver.IconStyle.COLORED_SMALL
                    ),
                    subDeviceId = homeData.device.id,
                    friendlyName = homeData.device.name,
                    isSelected = selectedSubDeviceIds.contains(homeData.device.id),
                    selectionCanBeChanged = getCanSelectionBeChanged(homeData.device.id),
                    groupName = getGroupName(homeData.device.groupId)
                )
            }
        )
    }
    // Components of other vendors always get a null iconId.
    val subDevicesNotManufacturedInHouse = arrayListOf<SubDeviceDataHolder>()
    extendedDevices.map { homeDevice ->
        subDevicesNotManufacturedInHouse.addAll(
            homeDevice.components.map { homeData ->
                SubDeviceDataHolder(
                    iconId = null,
                    subDeviceId = homeData.device.id,
                    friendlyName = homeData.device.name,
                    isSelected = selectedSubDeviceIds.contains(homeData.device.id),
                    selectionCanBeChanged = getCanSelectionBeChanged(homeData.device.id),
                    groupName = getGroupName(homeData.device.groupId)
                )
            }
        )
    }
    // sortedWith is stable and uses the locale-aware collator, so components with equal names keep
    // their input order. Concatenating the two sorted lists keeps every AVM row ahead of the rest.
    return subDevicesManufacturedInHouse.sortedWith { a, b ->
        collator.compare(a.friendlyName, b.friendlyName)
    } +
    subDevicesNotManufacturedInHouse.sortedWith { a, b ->
        collator.compare(a.friendlyName, b.friendlyName)
    }
}
