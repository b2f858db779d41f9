package de.zalriza.android.smarthome.dashboard.viewmodel

import app.automation.HomeDevice
import app.repository.SmartHomeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * What one device of the box can take part in; the add menu offers groups, scenes and routines
 * only when at least one device can.
 */
class DeviceOverview(
    val supportsGroups: Boolean,
    val supportsScenes: Boolean,
    val supportsRoutines: Boolean,
)

/**
 * Groups take switches, bulbs and thermostats (the two group entries of the add menu); templates
 * and routines switch those and blinds.
 */
fun SmartHomeRepository.getDeviceOverviews(boxId: Long): Flow<List<DeviceOverview>> =
    observeStatesOnBox(boxId).map { devices -> devices.map { it.toOverview() } }

private fun HomeDevice.toOverview(): DeviceOverview {
    val groupable = isSwitch || isBulb || isThermostat
    val switchable = groupable || isMotorBlind
    return DeviceOverview(groupable, switchable, switchable)
}
