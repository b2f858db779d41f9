/*
 * Maps the update settings reply into raw strings. The auto-update mode string is not converted
 * into the nested AutoUpdateMode enum here, and the success flag also stays text.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the reply carry more elements than this class maps.
 */
@Root(name = "X_AVM-DE_GetInfoResponse", strict = false)
public class GetUpdateInfoResponse {

	@Element(name = "NewX_AVM-DE_AutoUpdateMode", required = false)
	private String autoUpdateMode;

	@Element(name = "NewX_AVM-DE_UpdateTime", required = false)
	private String updateTime;

	@Element(name = "NewX_AVM-DE_LastFwVersion", required = false)
	private String lastFirmwareVersion;

	@Element(name = "NewX_AVM-DE_LastInfoUrl", required = false)
	private String lastInfoUrl;

	@Element(name = "NewX_AVM-DE_CurrentFwVersion", required = false)
	private String currentFirmwareVersion;

	@Element(name = "NewX_AVM-DE_UpdateSuccessful", required = false)
	private String updateSuccessful;

	@Override
	public String toString() {
		return "GetUpdateInfoResponse{" + "autoUpdateMode='" + autoUpdateMode + '\'' + ", updateTime='" + updateTime + '\'' + ", lastFirmwareVersion='" + lastFirmwareVersion + '\''
				+ ", lastInfoUrl='" + lastInfoUrl + '\'' + ", currentFirmwareVersion='" + currentFirmwareVersion + '\'' + ", updateSuccessful='" + updateSuccessful + '\'' + '}';
	}

	public enum AutoUpdateMode {
		OFF, ALL, IMPORTANT, CHECK
	}
}
