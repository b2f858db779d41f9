/*
 * Lists four fixed valve adaptation states, including UNKNOWN.
 */
package de.zalriza.android.smarthome.deviceinstallation.viewmodels

enum class ValveAdaptationState {
    UNKNOWN,
    NO_ADAPT,
    VALVE_SHORT,
    VALVE_MOTION,
}
