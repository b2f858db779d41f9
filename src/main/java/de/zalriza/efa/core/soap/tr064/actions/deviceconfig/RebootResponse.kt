package de.zalriza.efa.core.soap.tr064.actions.deviceconfig

import org.simpleframework.xml.Root

/**
 * Response of reboot action
 */
@Root(name = "RebootResponse", strict = false)
class RebootResponse
