package de.zalriza.efa.core.soap.tr064.actions.media

import org.simpleframework.xml.Root

/**
 * Retrieves info about available channels from a device
 */
@Root(name = "GetInfo")
class GetInfo
