/*
 * Maps the empty SOAP reply whose root is the root name of SetHostNameByMacAddress plus Response.
 */
package de.zalriza.efa.core.soap.tr064.actions.homenetwork;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetHostNameByMACAddressResponse")
public class SetHostNameByMacAddressResponse {
}
