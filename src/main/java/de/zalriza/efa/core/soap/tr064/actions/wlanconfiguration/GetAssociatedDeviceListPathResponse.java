/*
 * Reads the WLAN device list path from the action's response.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict=false, unknown child elements in the reply are ignored.
 */
@Root(name="X_AVM-DE_GetWLANDeviceListPathResponse", strict=false)
public class GetAssociatedDeviceListPathResponse {

	/**
	 * Optional, so an absent element leaves the field null.
	 */
	@Element(name="NewX_AVM-DE_WLANDeviceListPath", required=false)
	private String path;
}
