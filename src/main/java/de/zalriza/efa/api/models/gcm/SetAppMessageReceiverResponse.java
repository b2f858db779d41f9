package de.zalriza.efa.api.models.gcm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 *
 *
 * Interprets the response of the app message receiver setup
 */
@Root(name = "SetAppMessageReceiverResponse")
public class SetAppMessageReceiverResponse {

	/**
	 * Defines the boxSenderID
	 */
	@Element(name = "NewBoxSenderId")
	private String boxSenderId;

	/**
	 * Defines the encryption secret
	 */
	@Element(name = "NewEncryptionSecret")
	private String encryptionSecret;

	/**
	 * Both elements are required, so a response missing either one fails to parse and never
	 * reaches these getters.
	 */
	public String getBoxSenderId() {
		return boxSenderId;
	}

	public String getEncryptionSecret() {
		return encryptionSecret;
	}

	@Override
	public String toString() {
		// The output includes the encryption secret, so the string should be kept out of logs.
		return "SetAppMessageReceiverResponse{" +
				"encryptionSecret='" + encryptionSecret + '\'' +
				", boxSenderId='" + boxSenderId + '\'' +
				'}';
	}
}
