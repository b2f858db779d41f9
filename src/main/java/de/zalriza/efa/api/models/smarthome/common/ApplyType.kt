/*
 * Enumerates the action kinds a smart home template can apply, covering thermostat, relay,
 * lighting, Wi-Fi, timer, HTTP and notification settings.
 */
package de.zalriza.efa.api.models.smarthome.common

enum class ApplyType {
    THERMOSTAT_SUMMER,
    THERMOSTAT_TEMPERATURE,
    THERMOSTAT_HOLIDAYS,
    THERMOSTAT_TIME_TABLE,
    RELAY_MANUAL,
    RELAY_AUTOMATIC,
    SUB_TEMPLATES,
    DIAL_HELPER,
    LEVEL,
    COLOR,
    TIMER_CONTROL,
    SWITCH_MASTER,
    HTTP_REQUEST,
    TAM_CONTROL,
    GUEST_WIFI,
    MAIN_WIFI,
    SUN_SIMULATION,
    CUSTOM_NOTIFICATION,
}
