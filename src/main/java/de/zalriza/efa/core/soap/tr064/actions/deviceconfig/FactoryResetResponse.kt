package de.zalriza.efa.core.soap.tr064.actions.deviceconfig

import org.simpleframework.xml.Root

/**
 * Response of FactoryReset action
 */
@Root(name = "FactoryResetResponse", strict = false)
class FactoryResetResponse
