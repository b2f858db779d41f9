package app.automation

import resources.Strings

/**
 * Both lists are optional; passing null behaves like an empty list, so context-dependent texts
 * fall back to their default variant.
 */
fun AutomationFeature.getDescriptionId(
    routines: List<RoutineData>? = null,
    devices: List<SmartHomeDevice2>? = null
): Int {
    // Features without a listed branch, such as SWITCH_MASTER, LEVEL variants aside, or
    // SUB_TEMPLATES, get the fallback text.
    return when (this) {
        /** Holiday mode. Dependent on Thermostat. */
        AutomationFeature.HKR_HOLIDAYS -> Strings.function_holidays
        /** Summer mode. Dependent on Thermostat. */
        AutomationFeature.HKR_SUMMER -> Strings.function_summer
        /** Automatic temperature mode. Dependent on Thermostat. */
        AutomationFeature.HKR_TEMPERATURE -> Strings.function_temperature
        /** Time table mode. Dependent on Thermostat. */
        AutomationFeature.HKR_TIME_TABLE -> Strings.function_time_table

        /** Group switch manual mode; a different text is used if routines are attached. */
        AutomationFeature.RELAY_MANUAL -> if (routines?.isNotEmpty() == true) Strings.function_relay_manual_routines else Strings.function_relay_manual

        /** Group switch automation mode. */
        AutomationFeature.RELAY_AUTOMATIC -> Strings.function_relay_automatic

        /** Level. Dependent on Lightbulb or Group Blind. */
        AutomationFeature.LEVEL -> if (devices?.isNotEmpty() == true && devices.any { it.isBlind }) Strings.function_level_blind else Strings.function_level

        /** Time switch. This indicates the feature. */
        AutomationFeature.TIMER_CONTROL -> Strings.function_timer_control

        /** Color. Part of the lightbulb feature. */
        AutomationFeature.COLOR -> Strings.function_color

        /** Dial helper. This indicates the dial helper feature. */
        AutomationFeature.DIAL_HELPER -> Strings.function_dial_helper

        /** Sun simulation. */
        AutomationFeature.SUN_SIMULATION -> Strings.function_sun_simulation

        /** TAM state. This indicates the TAM feature. */
        AutomationFeature.TAM_CONTROL -> Strings.function_tam_control

        /** HTTP rule. This indicates the HTTP rule. */
        AutomationFeature.HTTP_REQUEST -> Strings.function_http_request

        /** Main SSID. The requested wifi interface is active. Indicates the Wifi feature. */
        AutomationFeature.MAIN_WIFI -> Strings.function_main_wifi

        /** Guest SSID. The requested wifi interface is active. Indicates the Wifi feature. */
        AutomationFeature.GUEST_WIFI -> Strings.function_guest_wifi

        /** Custom notification rule. Indicates the notification feature. */
        AutomationFeature.CUSTOM_NOTIFICATION -> Strings.function_custom_notification

        /**
         * Fallback string for features without an own description.
         */
        else -> Strings.function_fallback
    }
}
