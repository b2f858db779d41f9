/*
 * Simple XML root for the set-host-name response; it reads no elements.
 */
package de.zalriza.efa.api.models.homenetwork;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetHostNameByMACAddressResponse")
public class SetHostNameByMacAddressResponse {
}
