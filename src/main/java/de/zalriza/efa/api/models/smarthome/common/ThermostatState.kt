package de.zalriza.efa.api.models.smarthome.common

/**
 * This enum class is used in [ThermostatInterface]
 * It is used to describe the state that the thermostat is in.
 */
enum class ThermostatState {
    /**
     * NO_ERROR is the normal state; the others describe valve and adaptation conditions.
     */
    NO_ERROR, NO_ADAPT, VALVE_SHORT, VALVE_MOTION, VALVE_INSTALL_RUN, VALVE_INSTALL, VALVE_ADAPT,
    /**
     * UNKNOWN stands for any thermostat state that none of the listed values covers.
     */
    UNKNOWN
}
