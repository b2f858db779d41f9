package de.zalriza.efa.api.models.gcm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 *
 *
 * Defines the parameters of an app message receiver, that is sent via the api
 */
@Root(name = "SetAppMessageReceiver")
public class AppMessageReceiver {
	/**
	 * Defines the app id
	 */
	@Element(name = "NewAppId")
	private String appId;

	/**
	 * Defines the encryption algorithms
	 */
	@Element(name = "NewCryptAlgos")
	private String encryptionAlgorithms;

	/**
	 * Defines the server address
	 */
	@Element(name = "NewAppAVMAddress")
	private String serverAddress;

	/**
	 * Defines the password hash
	 */
	@Element(name = "NewAppAVMPasswordHash")
	private String passwordHash;

	/**
	 * All four values are required elements of the SetAppMessageReceiver request and are sent as
	 * given.
	 */
	public AppMessageReceiver(String appId,
	                          String encryptionAlgorithms,
	                          String serverAddress,
	                          String passwordHash) {
		// The fields are only written here and never read in this class; they exist to be
		// serialized.
		this.appId = appId;
		this.encryptionAlgorithms = encryptionAlgorithms;
		this.serverAddress = serverAddress;
		this.passwordHash = passwordHash;
	}
}
