/*
 * Request body that selects one associated device by its index.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="GetGenericAssociatedDeviceInfo")
public class GetGenericAssociatedDeviceInfo {

	/**
	 * Required int, so an instance that was never set sends 0.
	 */
	@Element(name="NewAssociatedDeviceIndex")
	private int associatedDeviceIndex;

}
