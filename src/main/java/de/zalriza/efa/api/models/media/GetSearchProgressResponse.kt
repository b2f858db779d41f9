/*
 * Maps a GetSearchProgressResponse XML element onto a numeric search progress and a station search
 * status text, ignoring any other children.
 */
package de.zalriza.efa.api.models.media

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "GetSearchProgressResponse", strict = false)
class GetSearchProgressResponse {
    @field:Element(name = "NewSearchProgress")
    private var progress = 0

    @field:Element(name = "NewStationSearchStatus")
    private var searchState: String? = null
}
