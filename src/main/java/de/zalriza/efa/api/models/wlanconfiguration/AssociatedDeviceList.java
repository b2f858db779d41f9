/*
 * Binds an XML List element whose Item children sit directly under it, because the list is inline.
 * Each child becomes an AssociatedDeviceListItem, and toString renders them for logging.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "List", strict = false)
public class AssociatedDeviceList {
	/**
	 * Can stay null after parsing because required is false, which is why toString checks for null
	 * before iterating.
	 */
	@ElementList(entry = "Item", inline = true, required = false)
	private List<AssociatedDeviceListItem> deviceList;

	public AssociatedDeviceList() {

	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(AssociatedDeviceList.class.getSimpleName());

		// With a null list the output is only the class name, with no count and no entries.
		if (deviceList != null) {
			stringBuilder.append(" (").append(deviceList.size()).append(" entries)\n");

			for (AssociatedDeviceListItem device : deviceList) {
				// Each entry goes on its own tab-indented line. Two devices give a header ending
				// in (2 entries) followed by two indented lines.
				stringBuilder.append("\t").append(device.toString()).append("\n");
			}
		}
		return stringBuilder.toString();
	}
}
