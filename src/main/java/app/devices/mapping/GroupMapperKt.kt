/*
 * Maps a group configuration to a GroupConfig whose single optional subDevice is built from the
 * group's unit, so a group without a unit gives a null subDevice.
 */
package app.devices.mapping

import app.automation2.GroupConfig
import app.automation2.SubDeviceConfig
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationGroupAllOfUnit

fun EndpointConfigurationGroup.toGroup(): GroupConfig {
    return GroupConfig(
        subDevice = unit?.toGroupUnit(),
    )
}

/**
 * The unit's ain becomes the id and is also passed down to every interface config and to the
 * timer.
 */
fun EndpointConfigurationGroupAllOfUnit.toGroupUnit(): SubDeviceConfig {
    return SubDeviceConfig(
        id = ain,
        units = interfaces.toInterfaces(ain),
        timer = timer?.toTimerDto(ain),
    )
}
