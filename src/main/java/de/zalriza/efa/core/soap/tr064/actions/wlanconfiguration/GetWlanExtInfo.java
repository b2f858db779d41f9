/*
 * Argument-free action element for the extended WLAN info query.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="X_AVM-DE_GetWLANExtInfo")
public class GetWlanExtInfo{}
