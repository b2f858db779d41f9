package de.zalriza.efa.core.soap.tr064.actions;

import org.simpleframework.xml.Root;

/**
 * Represents a TR-064 request to retrieve device info.
 * <p>
 * It is serialized to XML and used as the body of a SOAP request.
 */
@Root(name = "GetInfo")
public class GetInfo {
}
