/*
 * Argument-free action element for the WPS info query.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="GetWpsInfo")
public class GetWpsInfo {}
