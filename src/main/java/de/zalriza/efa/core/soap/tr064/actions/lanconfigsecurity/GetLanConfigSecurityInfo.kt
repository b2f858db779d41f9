package de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity

import org.simpleframework.xml.Root

/**
 * Retrieves info from a device about current password security
 */
@Root(name = "GetInfo")
class GetLanConfigSecurityInfo
