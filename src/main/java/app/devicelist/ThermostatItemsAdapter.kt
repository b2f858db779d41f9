/*
 * Builds the detail rows for a thermostat by appending to the caller's list: the model with the
 * fixed thermostat icon, the product name, battery, presence, thermostat-unit flags and group
 * membership. The battery row and the flag rows appear only for read-only devices. The three
 * builder methods at the top supply the holiday, heating and adaptive heating rows.
 */
package app.devicelist

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.automation.Group
import app.automation.SmartHomeDevice2
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel.DetailProperty

/**
 * Adapter for displaying details for Thermostats.
 */
class ThermostatItemsAdapter(
    lifecycleOwner: LifecycleOwner,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long
) : DeviceItemAdapter(lifecycleOwner, connectionStateDetector, boxId) {

    /**
     * The holiday row carries a value, an icon and a description. The heating row has only a
     * description, and the adaptive heating row has a value and a description but no icon.
     */
    private fun holidayModeItem(): MetaDataItem {
        return MetaDataItem(
            category = DetailProperty.HOLIDAY_MODE,
            valueResource = DetailsStrings.DEVICES_HOLIDAY_MODE_VALUE,
            icon = IconResources.THERMOSTAT_HOLIDAY_ICON,
            descriptionResource = DetailsStrings.HOLIDAY_MODE_DESCRIPTION
        )
    }

    private fun heatingItem(): MetaDataItem {
        return MetaDataItem(
            category = DetailProperty.HEATING,
            descriptionResource = DetailsStrings.HEATING_DESCRIPTION
        )
    }

    fun adaptiveHeatingItem(): MetaDataItem {
        return MetaDataItem(
            category = DetailProperty.ADAPTIVE_HEATING,
            valueResource = DetailsStrings.ADAPTIVE_HEATING_VALUE,
            descriptionResource = DetailsStrings.ADAPTIVE_HEATING_DESCRIPTION
        )
    }

    override fun addTypeItems(
        device: SmartHomeDevice2,
        group: Group?,
        items: MutableList<MetaDataItem>,
        isConfigurationSupported: Boolean,
        groupsForDeviceTypeExist: Boolean,
        context: Context
    ) {
        val readOnly = device.isReadOnly()
        val icon = IconResources.THERMOSTAT_ICON
        items.add(MetaDataItem.createModel(device.productCode, icon))
        val productName = device.productName
        if (!productName.isNullOrEmpty()) {
            items.add(MetaDataItem.createFirmwareVersion(productName))
        }
        // The battery row needs minorVersion, which is passed on together with presence,
        // connected, label and context.
        if (readOnly && device.minorVersion != null) {
            items.add(
                MetaDataItem.createBattery(
                    device.presence,
                    device.connected,
                    device.minorVersion!!,
                    device.label,
                    context
                )
            )
        }
        items.add(MetaDataItem.createIsPresent(readOnly))
        if (readOnly) {
            // Only the first thermostat unit is read; without one, no flag rows are added.
            val thermoSatUnit = device.getUnitsOfType(ThermostatUnit::class.java).firstOrNull()
            if (thermoSatUnit != null) {
                // boost is nullable, and only true adds the adaptive heating row.
                if (thermoSatUnit.boost == true) {
                    items.add(adaptiveHeatingItem())
                }
                // An active heating state is shown with the locked row.
                if (thermoSatUnit.isHeating) {
                    items.add(MetaDataItem.createLocked())
                }
                if (thermoSatUnit.isHolidayModeActive) {
                    items.add(holidayModeItem())
                }
                if (thermoSatUnit.isSwitchable) {
                    items.add(heatingItem())
                }
            }
        }
        // Unlike the generic device rows, the two configuration flags are forwarded as received.
        items.add(
            MetaDataItem.createGroupMembership(
                device.groups.firstOrNull()?.id,
                group,
                isConfigurationSupported,
                groupsForDeviceTypeExist
            )
        )
    }
}
