/*
 * Argument-free action element requesting the WLAN device list path.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="X_AVM-DE_GetWLANDeviceListPath")
public class GetAssociatedDeviceListPath {}
