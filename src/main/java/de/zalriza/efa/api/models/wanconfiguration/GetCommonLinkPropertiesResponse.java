/*
 * Binds the common link properties reply: the WAN access type, the upstream and downstream maximum
 * bit rates, and the physical link state. Every element is optional and strict is false, so
 * unknown elements are ignored. A missing rate stays 0 and a missing enum stays null.
 */
package de.zalriza.efa.api.models.wanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetCommonLinkPropertiesResponse", strict = false)
public class GetCommonLinkPropertiesResponse {
	@Element(name = "NewWANAccessType", required = false)
	private WanAccessType wanAccessType;

	@Element(name = "NewLayer1UpstreamMaxBitRate", required = false)
	private long layer1UpstreamMaxBitRate;

	@Element(name = "NewLayer1DownstreamMaxBitRate", required = false)
	private long layer1DownstreamMaxBitRate;

	@Element(name = "NewPhysicalLinkStatus", required = false)
	private PhysicalLinkStatus physicalLinkStatus;

	public GetCommonLinkPropertiesResponse() {
		// empty
	}

	@Override
    public String toString() {
		// Every value is quoted, numbers included, and the labels keep the reply's New prefix. A
		// link that is up prints as newPhysicalLinkStatus='Up' through the enum's toString.
		return "GetCommonLinkPropertiesResponse{"
                + "newWanAccessType='" + wanAccessType + '\''
                + ", newLayer1UpstreamMaxBitRate='" + layer1UpstreamMaxBitRate + '\''
                + ", newLayer1DownstreamMaxBitRate='" + layer1DownstreamMaxBitRate + '\''
                + ", newPhysicalLinkStatus='" + physicalLinkStatus + '\''
                + '}';
	}
}
