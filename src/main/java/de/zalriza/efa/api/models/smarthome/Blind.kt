/*
 * Reads a blind's optional mode text and end-position flag from XML, and turns the numeric flag
 * into an EndPositionState.
 */
package de.zalriza.efa.api.models.smarthome

import org.simpleframework.xml.Element

class Blind {
    enum class Mode {
        AUTO, MANUAL, UNKNOWN
    }

    enum class EndPositionState {
        CONFIGURED, NOT_CONFIGURED, UNKNOWN
    }

    @field:Element(name = "mode", required = false)
    private var mode: String? = null

    @field:Element(name = "endpositionsset", required = false)
    private var endpositionsset: Int? = null

    /**
     * 1 gives CONFIGURED and 0 gives NOT_CONFIGURED; a missing element (null) or any other number,
     * such as 2, falls through to UNKNOWN.
     */
    val endPositionState: EndPositionState
        get() {
            if (endpositionsset != null) {
                if (endpositionsset == 1) {
                    return EndPositionState.CONFIGURED
                } else if (endpositionsset == 0) {
                    return EndPositionState.NOT_CONFIGURED
                }
            }

            return EndPositionState.UNKNOWN
        }
}
