package de.zalriza.android.smarthome.details.viewmodel

import app.automation.HomeData

// Helpers for transforming smart home data into power meter readings
fun toState(homeData: HomeData): PowerMeterReading {
    return buildState(homeData)
}

private fun buildState(homeData: HomeData): PowerMeterReading {
    // Only the first level is read; with no levels, max, step and value all stay null while the
    // device name and id are still filled.
    val measuringUnit = homeData.levels.firstOrNull()

    return PowerMeterReading(
        max = measuringUnit?.limit,
        step = measuringUnit?.step,
        deviceName = homeData.device.name,
        deviceId = homeData.device.id,
        value = measuringUnit?.floatValue,
    )
}
