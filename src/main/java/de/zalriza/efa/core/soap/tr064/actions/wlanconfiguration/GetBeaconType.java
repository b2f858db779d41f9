/*
 * Argument-free action element for reading the beacon type.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="GetBeaconType")
public class GetBeaconType {}
