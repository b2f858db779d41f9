/*
 * Maps the subnet mask reply into a single required string. A reply without it fails to parse, and
 * toString is the only output.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetSubnetMaskResponse", strict = false)
public class GetSubnetMaskResponse {
	@Element(name = "NewSubnetMask")
	private String subnetMask;

	@Override
	public String toString() {
		return "GetSubnetMaskResponse{" + "subnetMask='" + subnetMask + '\'' + '}';
	}
}
