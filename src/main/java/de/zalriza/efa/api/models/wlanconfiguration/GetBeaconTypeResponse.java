/*
 * Holds the current beacon type and the possible beacon types as plain strings.
 * BeaconType.fromListString can turn the second one into a list.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetBeaconTypeResponse")
public class GetBeaconTypeResponse {
	@Element(name = "NewBeaconType", required = false)
	private String beaconType;

	@Element(name = "NewX_AVM-DE_PossibleBeaconTypes", required = false)
	private String possibleBeaconTypes;
}
