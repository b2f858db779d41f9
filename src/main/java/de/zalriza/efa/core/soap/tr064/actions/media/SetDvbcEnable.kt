package de.zalriza.efa.core.soap.tr064.actions.media

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Enables or disables Cable antenna
 */
@Root(name = "SetDVBCEnable")
class SetDvbcEnable(
    @field:Element(name = "NewDVBCEnabled")
    private var dvbcEnabled: Int = 0,
)
