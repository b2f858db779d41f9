package de.zalriza.efa.core.soap.tr064.actions.appsetup

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Allows to set message filter settings
 */
@Root(name = "SetAppMessageFilter")
class SetAppMessageFilter {

    /**
     * Arbitrary (unique) application identifier
     */
    @field:Element(name = "NewAppId")
    private var appId: String? = null

    /**
     * Type of filter
     * Example filter types: aha_ident, tel_local_number
     */
    @field:Element(name = "NewType")
    private var filterTypeName: String? = null // Name of enum

    /**
     * List of filter values
     */
    @field:Element(name = "NewFilter")
    private var filterValues: Array<String>? = null
}
