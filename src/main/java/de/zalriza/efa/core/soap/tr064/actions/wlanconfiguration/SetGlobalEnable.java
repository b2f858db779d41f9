/*
 * Request body for the global WLAN enable switch, sent as an int that is 0 if never set.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="SetGlobalEnable")
public class SetGlobalEnable {

	@Element(name="NewX_AVM-DE_WLANGlobalEnable")
	private int enable;

}
