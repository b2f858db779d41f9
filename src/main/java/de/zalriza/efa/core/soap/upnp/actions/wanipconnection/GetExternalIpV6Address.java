package de.zalriza.efa.core.soap.upnp.actions.wanipconnection;

import org.simpleframework.xml.Root;

/**
 * Empty request body; only the X_AVM_DE_GetExternalIPv6Address element name is serialized.
 */
@Root(name = "X_AVM_DE_GetExternalIPv6Address")
public class GetExternalIpV6Address {
}
