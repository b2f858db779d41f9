/*
 * Request body that names one associated device by its MAC address.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="GetSpecificAssociatedDeviceInfo")
public class GetSpecificAssociatedDeviceInfo {

	/**
	 * Required element, so a null address makes serialization fail.
	 */
	@Element(name = "NewAssociatedDeviceMACAddress")
	private String associatedDeviceMacAddress;
}
