/*
 * Argument-free action element for the WLAN connection info query.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="X_AVM-DE_GetWLANConnectionInfo")
public class GetWlanConnectionInfo {}
