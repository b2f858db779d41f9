/*
 * Empty mapping for the SSID reply, which has no fields.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="SetSSIDResponse")
public class SetSsidResponse {}
