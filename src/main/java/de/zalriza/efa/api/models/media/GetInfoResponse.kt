/*
 * Maps a GetInfoResponse XML element onto an enabled flag, a search progress number and a station
 * search status text.
 */
package de.zalriza.efa.api.models.media

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false, unknown child elements are ignored instead of failing the parse.
 */
@Root(name = "GetInfoResponse", strict = false)
class GetInfoResponse {
    @field:Element(name = "NewDVBCEnabled")
    private var enabled = 0

    @field:Element(name = "NewSearchProgress")
    private var progress = 0

    @field:Element(name = "NewStationSearchStatus")
    private var searchState: String? = null
}
