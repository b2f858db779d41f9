/*
 * Request body carrying a new beacon type as a required string element.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="SetBeaconType")
public class SetBeaconType {

	@Element(name = "NewBeaconType")
	private String beaconType;

}
