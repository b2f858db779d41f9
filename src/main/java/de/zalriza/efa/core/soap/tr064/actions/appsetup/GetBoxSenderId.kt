package de.zalriza.efa.core.soap.tr064.actions.appsetup

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * @property appId Arbitrary (unique) application identifier
 */
@Root(name = "GetBoxSenderId")
data class GetBoxSenderId(
    @field:Element(name = "NewAppId")
    private var appId: String,
)
