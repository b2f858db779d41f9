/*
 * Binds the reply that describes one associated WLAN device: MAC, IP, auth state, speed and signal
 * strength. Unset strings stay null and unset ints stay 0.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root is strict by default, so any element other than these five makes Simple XML reject the
 * reply.
 */
@Root(name = "GetAssociatedDeviceInfoResponse")
public class GetAssociatedDeviceInfoResponse {
	@Element(name = "NewAssociatedDeviceMACAddress", required = false)
	private String macAddress;

	@Element(name = "NewAssociatedDeviceIPAddress", required = false)
	private String ipAddress;

	@Element(name = "NewAssociatedDeviceAuthState", required = false)
	private String authState;

	@Element(name = "NewX_AVM-DE_Speed", required = false)
    private int speed;

	@Element(name = "NewX_AVM-DE_SignalStrength", required = false)
	private int signalStrength;

	public GetAssociatedDeviceInfoResponse() {
		// empty
	}
}
