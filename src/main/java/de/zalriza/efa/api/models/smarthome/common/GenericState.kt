/*
 * Lists the three states an interface reports, as in ColorControlInterface.state.
 */
package de.zalriza.efa.api.models.smarthome.common

enum class GenericState {
    VALID,
    UNKNOWN,
    NOT_CONNECTED
}
