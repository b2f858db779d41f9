/*
 * Holds the response body; the filter list arrives as one raw string in NewFilterList, may be
 * absent, and the nested types describe its List/Filter XML shape.
 */
package de.zalriza.efa.core.soap.tr064.actions.appsetup

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * Response of GetAppMessageFilter action call
 */
@Root(name = "GetAppMessageFilterResponse")
class GetAppMessageFilterResponse {

    // action results

    /**
     * List of app-specific message filters
     * Example types: aha_ident, tel_local_number
     */
    @field:Element(name = "NewFilterList", required = false)
    private var filters: String? = null

    /**
     * Matches a List element whose Filter children sit inline with no wrapping element; an empty
     * or missing list is allowed.
     */
    @Root(name = "List")
    @SuppressWarnings("UnusedPrivateClass")
    private class FilterList(

        @field:ElementList(entry = "Filter", inline = true, required = false)
        private var list: List<Filter>? = null,
    )

    /**
     * Each Filter holds its value as element text and its kind, such as aha_ident, in the optional
     * type attribute.
     */
    @Root(name = "Filter")
    @SuppressWarnings("UnusedPrivateClass")
    private class Filter(
        @field:Text(required = false)
        private var text: String? = null,

        @field:Attribute(name = "type", required = false)
        private var type: String? = null,
    )
}
