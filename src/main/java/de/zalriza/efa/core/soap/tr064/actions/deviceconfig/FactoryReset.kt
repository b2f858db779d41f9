package de.zalriza.efa.core.soap.tr064.actions.deviceconfig

import org.simpleframework.xml.Root

/**
 * Performs the remote device factory reset
 */
@Root(name = "FactoryReset")
class FactoryReset
