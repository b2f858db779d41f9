/*
 * Holds the DS-Lite status reply parsed by Simple XML and exposes its integer flag as a Boolean.
 */
package de.zalriza.efa.api.models.wanconfiguration

import app.text.IntBooleanConverter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "X_AVM_DE_GetDsliteStatus", strict = true)
class GetDsliteStatusResponse {
    @field:Element(name = "NewX_AVM_DE_DsliteStatus")
    private var active = 0

    /**
     * Converts on every call; the stored value stays the raw integer, which is what toString
     * prints.
     */
    fun isActive(): Boolean = IntBooleanConverter.intToBoolean(active)

    override fun toString(): String = "GetDsliteStatusResponse{active=$active}"
}
