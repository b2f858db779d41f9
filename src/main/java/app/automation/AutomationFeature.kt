/*
 * Enumerates the automation feature kinds as fixed constants; Kotlin assigns each ordinal in
 * declaration order, starting at HKR_SUMMER as 0.
 */
package app.automation

public enum class AutomationFeature {
    HKR_SUMMER,
    HKR_TEMPERATURE,
    HKR_HOLIDAYS,
    HKR_TIME_TABLE,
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
    CUSTOM_NOTIFICATION;
}
