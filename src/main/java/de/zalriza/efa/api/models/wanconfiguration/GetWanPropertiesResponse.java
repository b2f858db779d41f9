/*
 * Binds the same root element name and the same four elements as the common link properties model.
 * Here, though, every element keeps Simple XML's default required=true and the root is strict by
 * default. A reply that lacks any of the four, or that carries extra elements, therefore fails to
 * deserialize instead of leaving defaults.
 */
package de.zalriza.efa.api.models.wanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetCommonLinkPropertiesResponse")
public class GetWanPropertiesResponse {

	@Element(name = "NewWANAccessType")
	private WanAccessType newWanAccessType;

	@Element(name = "NewLayer1UpstreamMaxBitRate")
	private long newLayer1UpstreamMaxBitRate;

	@Element(name = "NewLayer1DownstreamMaxBitRate")
	private long newLayer1DownstreamMaxBitRate;

	@Element(name = "NewPhysicalLinkStatus")
	private PhysicalLinkStatus newPhysicalLinkStatus;

	public GetWanPropertiesResponse() {
	}

	@Override
    public String toString() {
		// The output format matches the common link properties dump: every value is quoted and the
		// fields keep their New labels.
		return "GetWanPropertiesResponse{"
                + "newWanAccessType='" + newWanAccessType + '\''
                + ", newLayer1UpstreamMaxBitRate='" + newLayer1UpstreamMaxBitRate + '\''
                + ", newLayer1DownstreamMaxBitRate='" + newLayer1DownstreamMaxBitRate + '\''
                + ", newPhysicalLinkStatus='" + newPhysicalLinkStatus + '\''
                + '}';
	}
}
