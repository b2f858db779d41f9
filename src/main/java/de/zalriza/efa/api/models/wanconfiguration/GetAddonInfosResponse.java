/*
 * Holds the WAN add-on statistics reply. Simple XML builds it through the no-argument constructor
 * and fills the private fields by reflection. Every element is optional, and strict is false, so
 * elements not listed here are skipped instead of failing the parse. Primitive long and int fields
 * stay 0 when their element is missing. The boxed Long 64-bit counters and rates, and the
 * access-type enum, stay null instead, so a missing 64-bit value can be told apart from a real
 * zero. toString is the only way the shown code exposes the values.
 */
package de.zalriza.efa.api.models.wanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetAddonInfosResponse", strict = false)
public class GetAddonInfosResponse {
	/**
	 * Send and receive rates arrive as plain numbers, and a missing element gives the same 0 as a
	 * real zero.
	 */
	@Element(name = "NewByteSendRate", required = false)
	private long byteSendRate;

	@Element(name = "NewByteReceiveRate", required = false)
	private long byteReceiveRate;

	@Element(name = "NewPacketSendRate", required = false)
	private long packetSendRate;

	@Element(name = "NewPacketReceiveRate", required = false)
	private long packetReceiveRate;

	/**
	 * 32-bit totals. Their 64-bit counterparts further down are boxed, so an absent element there
	 * reads as null, not 0.
	 */
	@Element(name = "NewTotalBytesSent", required = false)
	private long totalBytesSent;

	@Element(name = "NewTotalBytesReceived", required = false)
	private long totalBytesReceived;

	@Element(name = "NewAutoDisconnectTime", required = false)
	private long autoDisconnectTime;

	@Element(name = "NewIdleDisconnectTime", required = false)
	private long idleDisconnectTime;

	/**
	 * DNS server addresses are stored as raw, unparsed text.
	 */
	@Element(name = "NewDNSServer1", required = false)
	private String dnsServer1;

	@Element(name = "NewDNSServer2", required = false)
	private String dnsServer2;

	@Element(name = "NewVoipDNSServer1", required = false)
	private String voipDnsServer1;

	@Element(name = "NewVoipDNSServer2", required = false)
	private String voipDnsServer2;

	/**
	 * Enable and mode flags arrive as integers rather than booleans. An absent element also yields
	 * 0.
	 */
	@Element(name = "NewUpnpControlEnabled", required = false)
	private int upnpControlEnabled;

	@Element(name = "NewRoutedBridgedModeBoth", required = false)
	private int routedBridgedModeBoth;

	@Element(name = "NewX_AVM_DE_TotalBytesSent64", required = false)
	private Long totalBytesSent64;

	@Element(name = "NewX_AVM_DE_TotalBytesReceived64", required = false)
	private Long totalBytesReceived64;

	/**
	 * Converted from the element text to a WanAccessType constant by the serializer. It stays null
	 * when the element is missing.
	 */
	@Element(name = "NewX_AVM_DE_WANAccessType", required = false)
	private WanAccessType wanAccessType;

	@Element(name = "NewX_AVM_DE_Layer1UpstreamMaxBitRate64", required = false)
	private Long layer1UpstreamRate64;

	@Element(name = "NewX_AVM_DE_Layer1DownstreamMaxBitRate64", required = false)
	private Long layer1DownstreamRate64;

	public GetAddonInfosResponse() {
	}

	@Override
    public String toString() {
		// String fields are wrapped in single quotes, and numbers print bare. Null boxed values
		// print as null, and the enum prints through its own toString, so DSL appears as
		// wanAccessType=DSL.
		return "GetAddonInfosResponse{"
			+ "byteSendRate=" + byteSendRate
			+ ", byteReceiveRate=" + byteReceiveRate
			+ ", packetSendRate=" + packetSendRate
			+ ", packetReceiveRate=" + packetReceiveRate
			+ ", totalBytesSent=" + totalBytesSent
			+ ", totalBytesReceived=" + totalBytesReceived
			+ ", autoDisconnectTime=" + autoDisconnectTime
			+ ", idleDisconnectTime=" + idleDisconnectTime
			+ ", dnsServer1='" + dnsServer1 + '\''
			+ ", dnsServer2='" + dnsServer2 + '\''
			+ ", voipDnsServer1='" + voipDnsServer1 + '\''
			+ ", voipDnsServer2='" + voipDnsServer2 + '\''
			+ ", upnpControlEnabled=" + upnpControlEnabled
			+ ", routedBridgedModeBoth=" + routedBridgedModeBoth
			+ ", totalBytesSent64=" + totalBytesSent64
			+ ", totalBytesReceived64=" + totalBytesReceived64
			+ ", wanAccessType=" + wanAccessType
			+ ", layer1UpstreamRate64=" + layer1UpstreamRate64
			+ ", layer1DownstreamRate64=" + layer1DownstreamRate64
			+ '}';
	}
}
