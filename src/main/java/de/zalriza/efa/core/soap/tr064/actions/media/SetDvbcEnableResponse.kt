package de.zalriza.efa.core.soap.tr064.actions.media

import org.simpleframework.xml.Root

/**
 * Response that confirms that Cable Antenna was enabled or disabled
 */
@Root(name = "SetDVBCEnableResponse", strict = false)
class SetDvbcEnableResponse
