package de.zalriza.efa.core.soap.tr064.actions.appsetup

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Allows to query current message filter settings
 */
@Root(name = "GetAppMessageFilter")
class GetAppMessageFilter {

    /**
     * Arbitrary (unique) application identifier
     */
    @field:Element(name = "NewAppId")
    private var appId: String? = null
}
