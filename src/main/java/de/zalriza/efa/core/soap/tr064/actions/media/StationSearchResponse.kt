package de.zalriza.efa.core.soap.tr064.actions.media

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * @property searchState Returns the status of the station search
 */
@Root(name = "StationSearchResponse", strict = false)
class StationSearchResponse(
    @field:Element(name = "NewStationSearchStatus")
    private var searchState: String = "",
)
