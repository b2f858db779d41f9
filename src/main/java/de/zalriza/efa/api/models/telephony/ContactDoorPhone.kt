package de.zalriza.efa.api.models.telephony

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Internal door phone data structure
 */
@Root(name = "doorphone", strict = false)
class ContactDoorPhone(
    @field:Element(name = "videoURL", required = false) private var rawVideoUrl: String? = null,
    @field:Element(name = "openkey", required = false) private var rawOpenKey: String? = null,
)
