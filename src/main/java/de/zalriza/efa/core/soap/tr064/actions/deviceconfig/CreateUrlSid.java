/*
 * Empty body for X_AVM-DE_CreateUrlSID, bound by the prefix u to the DeviceConfig service URN.
 */
package de.zalriza.efa.core.soap.tr064.actions.deviceconfig;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "u", reference = "urn:dslforum-org:service:DeviceConfig:1")
@Root(name = "X_AVM-DE_CreateUrlSID")
public class CreateUrlSid {



}
