/*
 * Empty request body that serializes to a bare X_AVM-DE_GetSupportDataEnable element.
 */
package de.zalriza.efa.core.soap.tr064.actions.deviceconfig;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetSupportDataEnable")
public class GetSupportDataEnable {

}
