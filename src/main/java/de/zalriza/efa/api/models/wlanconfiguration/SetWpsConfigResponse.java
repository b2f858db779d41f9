/*
 * Maps the X_AVM-DE_SetWPSConfig SOAP reply onto one optional status string through Simple XML; it
 * stays null when the element is missing.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetWPSConfig")
public class SetWpsConfigResponse
{	@Element(name = "NewX_AVM-DE_WPSStatus", required=false) private String wpsStatus;

	@Override
	public String toString()
	{	return "SetWpsConfigResponse(" + ", " + "wpsStatus = " + wpsStatus + ")";
	}
}
