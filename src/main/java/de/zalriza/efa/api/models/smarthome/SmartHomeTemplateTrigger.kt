/*
 * Reads a template trigger's identifier attribute from XML and exposes it read-only.
 */
package de.zalriza.efa.api.models.smarthome

import org.simpleframework.xml.Attribute

class SmartHomeTemplateTrigger {
    /**
     * lateinit: reading identifier before parsing sets the attribute throws
     * UninitializedPropertyAccessException.
     */
    @field:Attribute(name = "identifier")
    private lateinit var identifierProperty: String

    val identifier: String
        get() = identifierProperty
}
