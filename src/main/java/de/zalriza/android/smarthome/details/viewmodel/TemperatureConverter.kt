package de.zalriza.android.smarthome.details.viewmodel

import logging.LoggerFacade

/**
 * UI range is 16..56 plus the boundary steps 15 and 57, which the API encodes as 253 and 254.
 */
object TemperatureConverter {

    /**
     * Converting the API temperature data into temperatureData to fit to the temperature range
     * on the UI.
     *
     * @return converted temperatureData to fit to the temperature range on the UI
     */
    fun convertApiToUi(temperature: Int?): Int =
        when {
            // The API values 253 and 254 map to the steps just below and above the UI range
            temperature == 253 -> 15
            temperature == 254 -> 57
            // Null never matches this range, so the non-null assertion cannot fail here.
            temperature in 16..56 -> temperature!!

            else -> {
                // Any other input, including null, logs and returns -1, which callers must treat
                // as invalid.
                LoggerFacade.instance.logErrorWithTag(
                    "TemperatureConverter",
                    "convertApiToUi: Invalid temperature input $temperature"
                )
                -1
            }
        }

    /**
     * Convert the UI temperature data into temperatureData applicable for the API.
     *
     * @return converted temperatureData applicable for the API.
     */
    fun convertUiToApi(temperature: Int?): Int =
        when {
            temperature == 15 -> 253
            temperature == 57 -> 254
            // Already-encoded API values pass through, so converting twice is harmless: 15 -> 253
            // -> 253.
            temperature == 253 || temperature == 254 -> temperature!!
            temperature in 16..56 -> temperature!!

            else -> {
                LoggerFacade.instance.logErrorWithTag(
                    "TemperatureConverter",
                    "convertUiToApi: Invalid temperature input $temperature"
                )
                -1
            }
        }
}
