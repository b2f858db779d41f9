package de.zalriza.android.smarthome.details.viewmodel

import app.automation.HomeData

// Helpers for transforming smart home data into power meter readings
fun HomeData.toState(): PowerMeterReading {
    return buildState(this)
}

private fun buildState(homeData: HomeData): PowerMeterReading {
    // Only the first level is read; with no levels, the reading, power and price stay null while
    // the meter's name and id are still filled.
    val measuringUnit = homeData.getLevels().firstOrNull()

    return PowerMeterReading(
        meterReadingInWh = measuringUnit?.limit,
        currentPowerInMilliWatts = measuringUnit?.step,
        meterName = homeData.device.name,
        meterId = homeData.device.id,
        priceCentPerKwh = measuringUnit?.floatValue,
    )
}
