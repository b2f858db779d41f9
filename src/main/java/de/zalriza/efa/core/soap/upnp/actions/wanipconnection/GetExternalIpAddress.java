package de.zalriza.efa.core.soap.upnp.actions.wanipconnection;

import org.simpleframework.xml.Root;

/**
 * Empty request body; only the GetExternalIPAddress element name is serialized.
 */
@Root(name = "GetExternalIPAddress")
public class GetExternalIpAddress {
}
