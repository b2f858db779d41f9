package de.zalriza.efa.core.soap.tr064.actions.media

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * @property enabled 1 is enabled, 0 is disabled
 */
@Root(name = "GetDVBCEnableResponse", strict = false)
class GetDvbcEnableResponse(
    @field:Element(name = "NewDVBCEnabled")
    private var enabled: Int = 0,
)
