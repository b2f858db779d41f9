/*
 * Empty request body that serializes to a bare GetSecurityPort element.
 */
package de.zalriza.efa.core.soap.tr064.actions.deviceinfo;

import org.simpleframework.xml.Root;

@Root(name = "GetSecurityPort")
public class GetSecurityPort {
}
