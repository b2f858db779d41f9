package de.zalriza.efa.core.soap.tr064.actions.deviceconfig

import org.simpleframework.xml.Root

/**
 * Reboots the remote device
 */
@Root(name = "Reboot")
class Reboot
