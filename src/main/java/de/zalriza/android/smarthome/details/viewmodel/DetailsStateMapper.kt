package de.zalriza.android.smarthome.details.viewmodel

import app.automation.HomeData

// Helpers for transforming smart home data into power meter readings
fun toState(homeData: HomeData): PowerMeterReading {
    return buildState(homeData)
}

private fun buildState(homeData: HomeData): PowerMeterReading {
    // Only the first level is read; with no levels, the reading, power and price all stay null while
    // the meter name and id are still filled.
    val measuringUnit = homeData.getLevels().firstOrNull()

    return PowerMeterReading(
        meterReadingInWh = measuringUnit?.meterReading,
        currentPowerInMilliWatts = measuringUnit?.currentPower,
        meterName = homeData.device.name,
        meterId = homeData.device.id,
        priceCentPerKwh = measuringUnit?.pricePerKwh,
    )
}
