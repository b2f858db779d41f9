/*
 * Binds the WLAN configuration info reply: the enable flag, status, channel, SSID and BSSID,
 * beacon and encryption settings, and the allowed characters and length limits for the SSID and
 * the pre-shared key. Missing numeric elements leave 0 and missing text leaves null. The nested
 * BasicEncryptionMode enum pairs constants with reply text, but the basicEncryptionModes field
 * stays a raw string.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetInfoResponse")
public class GetInfoResponse {

	/**
	 * An integer flag, not a boolean. A missing element also gives 0, so disabled and absent look
	 * the same.
	 */
	@Element(name = "NewEnable", required = false)
	private int enabled;
	
	@Element(name = "NewStatus", required = false)
	private String status;
	
	@Element(name = "NewMaxBitRate", required = false)
	private String maxBitRate;

	@Element(name = "NewChannel", required = false)
	private int channel;
	
	@Element(name = "NewSSID", required = false)
	private String ssid;
	
	@Element( name = "NewBeaconType", required = false)
	private String beaconType;
	
	/**
	 * Raw text in the form BeaconType.fromListString accepts.
	 */
	@Element( name = "NewX_AVM-DE_PossibleBeaconTypes", required = false)
	private String possibleBeaconTypes;

	@Element(name = "NewStandard", required = false)
	private String standard;

	@Element(name = "NewBSSID", required = false)
	private String bssid;

	@Element(name = "NewBasicAuthenticationMode", required = false)
	private String basicAuthenticationMode;

	@Element(name = "NewBasicEncryptionModes", required = false)
	private String basicEncryptionModes;

	@Element(name = "NewAllowedCharsPSK", required = false)
	private String allowedCharsPSK;

	@Element(name = "NewAllowedCharsSSID", required = false)
	private String allowedCharsSSID;

	/**
	 * The SSID and PSK limits come as separate minimum and maximum ints, each 0 when missing.
	 */
	@Element(name = "NewMinCharsSSID", required = false)
	private int minCharsSSID;

	@Element(name = "NewMaxCharsPSK", required = false)
	private int maxCharsPSK;

	@Element(name = "NewMinCharsPSK", required = false)
	private int minCharsPSK;

	@Element(name = "NewMaxCharsSSID", required = false)
	private int maxCharsSSID;

	@Element(name = "NewMACAddressControlEnabled", required = false)
	private int macAddressControlEnabled;

	/**
	 * The constants hold reply text, and toString returns it, so WEP prints as WEPEncryption.
	 */
	public enum BasicEncryptionMode {
        WEP("WEPEncryption"),

		NONE("None"),

		UNKNOWN("Unknown");

		private String name;

		BasicEncryptionMode(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public GetInfoResponse() {
		// empty
	}
	


}
