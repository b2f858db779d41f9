/*
 * Holds the update info response as six optional strings read by Simple XML, each null when its
 * element is absent. With strict set to false, unlisted elements are skipped, and toString prints
 * all six fields as raw text.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetInfoResponse", strict = false)
public class GetUpdateInfoResponse {

    public enum AutoUpdateMode {
        OFF,
        ALL,
        IMPORTANT,
        CHECK
    }

    /**
     * Stored as raw text; toString prints this string, not an AutoUpdateMode value.
     */
    @Element(name = "NewX_AVM-DE_AutoUpdateMode", required = false)
    private String autoUpdateMode;

    @Element(name = "NewX_AVM-DE_UpdateTime", required = false)
    private String updateTime;

    @Element(name = "NewX_AVM-DE_LastFwVersion", required = false)
    private String lastFirmwareVersion;

    @Element(name = "NewX_AVM-DE_LastInfoUrl", required = false)
    private String lastInfoUrl;

    /**
     * Version fields stay as strings, so no ordering or comparison of versions is done here.
     */
    @Element(name = "NewX_AVM-DE_CurrentFwVersion", required = false)
    private String currentFirmwareVersion;

    @Element(name = "NewX_AVM-DE_UpdateSuccessful", required = false)
    private String updateSuccessful;

    @Override
    public String toString() {
        return "GetUpdateInfoResponse{" +
                "autoUpdateMode='" + autoUpdateMode + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", lastFirmwareVersion='" + lastFirmwareVersion + '\'' +
                ", lastInfoUrl='" + lastInfoUrl + '\'' +
                ", currentFirmwareVersion='" + currentFirmwareVersion + '\'' +
                ", updateSuccessful='" + updateSuccessful + '\'' +
                '}';
    }
}
