package de.zalriza.efa.core.soap.tr064.actions.media

import org.simpleframework.xml.Root

/**
 * Retrieves the Cable Antenna state from a device
 */
@Root(name = "GetDVBCEnable")
class GetDvbcEnable
