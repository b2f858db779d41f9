/*
 * Holds one DECT device's values as read from XML elements by the Simple XML framework, where
 * strict=false lets unknown elements be skipped. Every field is optional except the active and
 * update-available flags, which must be present. The only constructor is private and takes no
 * arguments, so instances come from deserialization, and toString prints all fields.
 */
package de.zalriza.efa.api.models.dect;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 *
 * DectDevice that stores information for one dect device.
 *
 */
@Root(name = "DectDevice", strict = false)
public class DectDevice {
	@Element(name = "NewID", required = false)
	private int id;

	@Element(name = "NewName", required = false)
	private String name;

	@Element(name = "NewModel", required = false)
	private String model;

	@Element(name = "NewUpdateSuccessful", required = false)
	private String updateStatus;

	@Element(name = "NewUpdateInfo", required = false)
	private String updateInfo;

	@Element(name = "NewActive")
	private int active;

	@Element(name = "NewUpdateAvailable")
	private int updateAvailable;

	private DectDevice() {
	}

	@Override
	public String toString() {
		return "DectDevice{" +
				"id=" + id +
				", name='" + name + '\'' +
				", model='" + model + '\'' +
				", updateStatus='" + updateStatus + '\'' +
				", updateInfo='" + updateInfo + '\'' +
				", active=" + active +
				", updateAvailable=" + updateAvailable +
				'}';
	}
}
