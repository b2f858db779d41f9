/*
 * Binds one Item of the associated-device list: MAC and IP address, auth state, speed, signal
 * strength, index, channel and a guest flag. Every element is optional, so missing strings stay
 * null and missing ints stay 0. isGuest turns the integer guest flag into a boolean.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Item")
public class AssociatedDeviceListItem {
	@Element(name = "AssociatedDeviceMACAddress", required = false)
	private String macAddress;

	@Element(name = "AssociatedDeviceIPAddress", required = false)
	private String ipAddress;

	@Element(name = "AssociatedDeviceAuthState", required = false)
	private String authState;

	@Element(name = "X_AVM-DE_Speed", required = false)
    private int speed;

	@Element(name = "X_AVM-DE_SignalStrength", required = false)
	private int signalStrength;

	@Element(name = "AssociatedDeviceIndex", required = false)
	private int index;

	@Element(name = "AssociatedDeviceChannel", required = false)
	private int channel;

	/**
	 * Kept as the raw integer from the reply, and read through isGuest().
	 */
	@Element(name = "AssociatedDeviceGuest", required = false)
	private int isGuest;

	public AssociatedDeviceListItem() {

	}

	/**
	 * Any positive value counts as a guest. Zero, a negative number, or a missing element (which
	 * defaults to 0) does not.
	 */
	public boolean isGuest() {
		return isGuest > 0;
	}

	@Override
	public String toString() {
		// Prints the derived boolean instead of the stored integer, so a stored 2 appears as
		// isGuest=true.
		return "AssociatedDeviceListItem{" +
			"macAddress='" + macAddress + '\'' +
			", ipAddress='" + ipAddress + '\'' +
			", authState='" + authState + '\'' +
			", speed=" + speed +
			", signalStrength=" + signalStrength +
			", index=" + index +
			", channel=" + channel +
			", isGuest=" + isGuest() +
			'}';
	}
}
