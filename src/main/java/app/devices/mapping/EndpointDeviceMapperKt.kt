/*
 * Maps an endpoint configuration device to a DeviceConfig keyed by its ain, converting every unit
 * through toUnits.
 */
package app.devices.mapping

import app.automation2.DeviceConfig
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationDevice

fun EndpointConfigurationDevice.toDeviceConfig(): DeviceConfig {
    return DeviceConfig(
        id = ain,
        subDevices = units.toUnits(),
    )
}
