/*
 * Maps the X_AVM-DE_GetWPSInfo SOAP reply onto two optional strings, WPS mode and WPS status,
 * through Simple XML; each stays null when its element is absent.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetWPSInfo")
public class GetWpsInfoResponse
{	@Element(name = "NewX_AVM-DE_WPSMode", required=false) private String wpsMode;

	@Element(name = "NewX_AVM-DE_WPSStatus", required=false) private String wpsStatus;

	@Override
	public String toString()
	{	return "GetWpsInfoResponse(" + "wpsMode = " + wpsMode + ", " + "wpsStatus = " + wpsStatus + ")";
	}
}
