/*
 * Request body that starts a station search; the mode is sent as NewStationSearchMode.
 */
package de.zalriza.efa.core.soap.tr064.actions.media

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Triggers a new station search
 */
@Root(name = "StationSearch")
class StationSearch {
    @field:Element(name = "NewStationSearchMode")
    private var searchMode: String? = null
}
