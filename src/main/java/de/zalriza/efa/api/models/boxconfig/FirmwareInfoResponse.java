/*
 * Maps the firmware and update information reply. Every element is optional and unknown elements
 * are skipped. The int fields read 0 when their element is missing, the string fields stay null,
 * and the setup assistant status is an Integer so that absence stays null. Only that status is
 * turned into a Boolean here, and toString prints the raw values.
 */
package de.zalriza.efa.api.models.boxconfig;

import app.text.IntBooleanConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetInfoResponse", strict = false)
public class FirmwareInfoResponse {
	/**
	 * A primitive int cannot hold null, so a missing element here looks the same as the value 0.
	 */
	@Element(name = "NewUpgradeAvailable", required = false)
	private int upgradeAvailable;

	@Element(name = "NewPasswordRequired", required = false)
	private int passwordRequired;

	@Element(name = "NewPasswordUserSelectable", required = false)
	private int passwordUserSelectable;

	@Element(name = "NewWarrantyDate", required = false)
	private String warrantyDate;

	@Element(name = "NewX_AVM-DE_Version", required = false)
	private String version;

	@Element(name = "NewX_AVM-DE_DownloadURL", required = false)
	private String downloadUrl;

	@Element(name = "NewX_AVM-DE_InfoURL", required = false)
	private String infoUrl;

	@Element(name = "NewX_AVM-DE_UpdateState", required = false)
	private String updateState;

	@Element(name = "NewX_AVM-DE_SetupAssistantStatus", required = false)
	private Integer setupAssistantStatus;

	/**
	 * Because the field is a nullable Integer, this goes through the nullable conversion.
	 */
	public Boolean getSetupAssistantStatus() {
		return IntBooleanConverter.intToNullableBoolean(setupAssistantStatus);
	}

	@Override
	public String toString() {
		// The setup assistant status is printed as the raw Integer, not as the converted Boolean.
		return "GetInfoResponse{" + "upgradeAvailable=" + upgradeAvailable + ", passwordRequired=" + passwordRequired + ", passwordUserSelectable=" + passwordUserSelectable
				+ ", warrantyDate='" + warrantyDate + '\'' + ", version='" + version + '\'' + ", downloadUrl='" + downloadUrl + '\'' + ", infoUrl='" + infoUrl + '\'' + ", updateState='"
				+ updateState + '\'' + ", setupAssistantStatus='" + setupAssistantStatus + '\'' + '}';
	}
}
