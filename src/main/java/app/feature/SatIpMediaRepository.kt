package app.feature

import app.api.Marker
import app.fritz.tr064.ExtraTr064
import app.upnp.MediaUpnp

/**
 * Holds a MediaUpnp and an ExtraTr064 instance; Marker is implemented with no members of its own
 * here.
 */
internal class SatIpMediaRepository(private val satIp: MediaUpnp, private val mediaTr064: ExtraTr064) : Marker
