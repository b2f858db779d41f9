package de.zalriza.efa.core.soap.tr064.actions.remoteaccess;

import org.simpleframework.xml.Root;

/**
 * Empty request body; only the GetDDNSInfo element name is serialized.
 */
@Root(name = "GetDDNSInfo")
public class GetDdnsInfo {
}
