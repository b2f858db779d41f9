package de.zalriza.efa.api.models.smarthome

import org.simpleframework.xml.Element

/**
 * Level indicator for devices like dimmable lights, as absolute level and in percent.
 */
class LevelControl {
    /**
     * Both values are optional and stay null when the element is missing, so callers must check
     * for null.
     */
    @JvmField
    @field:Element(name = "level", required = false)
    var level: Int? = null

    @JvmField
    @field:Element(name = "levelpercentage", required = false)
    var levelInPercent: Int? = null
}
