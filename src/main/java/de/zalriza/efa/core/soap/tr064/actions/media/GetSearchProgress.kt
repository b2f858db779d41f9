package de.zalriza.efa.core.soap.tr064.actions.media

import org.simpleframework.xml.Root

/**
 * Gets the status of the station search
 */
@Root(name = "GetSearchProgress")
class GetSearchProgress
