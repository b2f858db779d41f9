/*
 * Request body carrying the new SSID as a required string element.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="SetSSID")
public class SetSsid {
	
	@Element(name="NewSSID")
	private String ssid;
}
