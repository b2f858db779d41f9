/*
 * Reads the security port number from the reply. The element is required, so a reply without it
 * fails to parse instead of giving port 0.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetSecurityPortResponse", strict = false)
public class GetSecurityPortResponse {

	@Element(name = "NewSecurityPort")
	private int securityPort;

	public int getSecurityPort() {
		return securityPort;
	}
}
