/*
 * Binds the extended WLAN info reply, mostly as raw strings, plus an int enabled flag and an int
 * change stamp. The nested AccessPointType enum maps access point type text case-insensitively
 * through fromValue, but the apType field itself keeps the raw string.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetWLANExtInfo")
public class GetWlanExtInfoResponse {
	@Element(name = "NewX_AVM-DE_APEnabled", required = false)
	private int enabled;

	@Element(name = "NewX_AVM-DE_NoForcedOff", required = false)
	private String noForcedOff;

	@Element(name = "NewX_AVM-DE_TimeRemain", required = false)
	private String timeRemaining;

	@Element(name = "NewX_AVM-DE_Timeout", required = false)
	private String timeout;

	@Element(name = "NewX_AVM-DE_LastChangedStamp", required = false)
	private int lastChangedStamp;

	@Element(name = "NewX_AVM-DE_UserIsolation", required = false)
	private String userIsolation;

	@Element(name = "NewX_AVM-DE_TimeoutActive", required = false)
	private String timeoutActive;

	@Element(name = "NewX_AVM-DE_EncryptionMode", required = false)
	private String encryptionMode;

	/**
	 * Unlike the other elements, this one keeps the default required=true, so a reply without it
	 * fails to deserialize.
	 */
	@Element(name = "NewX_AVM-DE_APType")
	private String apType;

	public enum AccessPointType {
		NORMAL("normal"),

		GUEST("guest");

		private final String name;

		AccessPointType(final String name) {

			this.name = name;
		}

		/**
		 * Scans values() in order and compares ignoring case, so "GUEST" matches GUEST. Unmatched
		 * text, including null (equalsIgnoreCase returns false for null), throws
		 * IllegalArgumentException instead of returning a default.
		 */
		static AccessPointType fromValue(final String name) {

			for (final AccessPointType apType : AccessPointType.values()) {
				if (apType.name.equalsIgnoreCase(name)) {
					return apType;
				}
			}

			throw new IllegalArgumentException("No enum for value: " + name);
		}

		@Override
		public String toString() {

			return name;
		}
	}

	public GetWlanExtInfoResponse() {
		// no op
	}
}
