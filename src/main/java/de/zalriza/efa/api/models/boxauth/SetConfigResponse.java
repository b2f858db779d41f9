/*
 * Holds the reply to a set-config call as mapped by Simple XML: the new state must be present,
 * while the token and methods may be absent and then stay null.
 */
package de.zalriza.efa.api.models.boxauth;

import org.simpleframework.xml.Element;

public class SetConfigResponse {

	@Element(name = "NewState")
	private String state;

	@Element(name = "NewToken", required = false)
	private String token;

	@Element(name = "NewMethods", required = false)
	private String methods;

	@Override
	public String toString() {
		return "SetConfigResponse{" + "token='" + token + '\'' + ", state='" + state + '\'' + ", methods='" + methods + '\'' + '}';
	}
}
