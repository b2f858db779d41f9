/*
 * Holds the optional state element as a nullable Int, null when the element is absent.
 */
package de.zalriza.efa.api.models.smarthome

import org.simpleframework.xml.Element

/**
 * Simple on/off indicator.
 */
class SimpleOnOff {
    @JvmField
    @field:Element(name = "state", required = false)
    var state: Int? = null
}
