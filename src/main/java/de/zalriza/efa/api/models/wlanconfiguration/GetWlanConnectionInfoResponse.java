/*
 * Binds the WLAN connection info reply for one associated device. It covers the device MAC, SSID
 * and BSSID, beacon type, channel, standard, frequency band, channel width, signal strength, send
 * and receive speeds with their maxima, and the multi-link MAC addresses and modes. strict is
 * false and every element is optional, so unknown elements are skipped and missing values keep
 * Java defaults. toString is the only exposed behaviour.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetWLANConnectionInfoResponse", strict = false)
public class GetWlanConnectionInfoResponse {

	@Element(name = "NewAssociatedDeviceMACAddress", required = false)
	private String associatedDeviceMacAddress;

	@Element(name = "NewSSID", required = false)
	private String ssid;

	@Element(name = "NewBSSID", required = false)
	private String bssid;

	@Element(name = "NewBeaconType", required = false)
	private String beaconType;

	@Element(name = "NewChannel", required = false)
	private int channel;

	@Element(name = "NewStandard", required = false)
	private String standard;

	/**
	 * Boxed, so a missing element stays null. The int channel and speed fields fall to 0 instead.
	 */
	@Element(name = "NewX_AVM-DE_AutoChannelEnabled", required = false)
	private Integer autoChannelEnabled;

	/**
	 * Kept as text. FrequencyBand.fromString maps "2400", "5000" or "6000" to a band, and any
	 * other text, or null, to BAND_UNKNOWN.
	 */
	@Element(name = "NewX_AVM-DE_FrequencyBand", required = false)
	private String frequencyBand;

	/**
	 * Boxed as well, so a missing width reads as null rather than 0.
	 */
	@Element(name = "NewX_AVM-DE_ChannelWidth", required = false)
	private Integer channelWidth;

	@Element(name = "NewX_AVM-DE_SignalStrength", required = false)
	private int signalStrength;

	/**
	 * send speed to connected device
	 */
	@Element(name = "NewX_AVM-DE_Speed", required = false)
	private int speed;

	/**
	 * receive speed from connected device
	 */
	@Element(name = "NewX_AVM-DE_SpeedRX", required = false)
	private int speedRx;

	/**
	 * Maximum send speed to connected device
	 */
	@Element(name = "NewX_AVM-DE_SpeedMax", required = false)
	private int speedMax;

	/**
	 * Maximum receive speed from connected device
	 */
	@Element(name = "NewX_AVM-DE_SpeedRXMax", required = false)
	private int speedRxMax;

	@Element(name = "NewX_AVM-DE_MLDMACAddress", required = false)
	private String clientMldMacAddress;

	@Element(name = "NewX_AVM-DE_APMLDMACAddress", required = false)
	private String apMldMacAddress;

	@Element(name = "NewX_AVM-DE_MLOModes", required = false)
	private String mloModes;

	/**
	 * The whole multi-link list is stored as a single unparsed string.
	 */
	@Element(name = "NewX_AVM-DE_MLOList", required = false)
	private String mloListInXml;

	public GetWlanConnectionInfoResponse() {
	}

	@Override
	public String toString() {
		// The MLO list prints under the label mloNodes instead of its field name. frequencyBand,
		// the MLD addresses and the MLO strings print without quotes, while the other string
		// fields are quoted.
		return "GetWlanConnectionInfoResponse{"
				+	"associatedDeviceMacAddress='" + associatedDeviceMacAddress + '\''
				+	", ssid='" + ssid + '\''
				+	", bssid='" + bssid + '\''
				+	", beaconType='" + beaconType + '\''
				+	", channel=" + channel
				+	", standard='" + standard + '\''
				+	", autoChannelEnabled=" + autoChannelEnabled
				+	", frequencyBand=" + frequencyBand
				+	", channelWidth=" + channelWidth
				+	", signalStrength=" + signalStrength
				+	", speed=" + speed
				+	", speedRx=" + speedRx
				+	", speedMax=" + speedMax
				+	", speedRxMax=" + speedRxMax
				+	", clientMldMacAddress=" + clientMldMacAddress
				+	", apMldMacAddress=" + apMldMacAddress
				+	", mloModes=" + mloModes
				+	", mloNodes=" + mloListInXml
				+ '}';
	}
}
