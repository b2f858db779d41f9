/*
 * Binds the total-associations reply to one int count. The count stays 0 when the element is
 * absent.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetTotalAssociationsResponse")
public class AssociatedDeviceInfoCountResponse {
	@Element(name = "NewTotalAssociations", required = false)
	private int associationsCount;

	public AssociatedDeviceInfoCountResponse () {
		// empty
	}
}
