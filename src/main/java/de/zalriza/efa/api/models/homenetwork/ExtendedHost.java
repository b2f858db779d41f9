/*
 * Maps the extended host-entry response: the shared host fields come from BaseHost, and this class
 * adds port, speed, update, access, naming and filter elements. Three int elements are required
 * and all others are optional, so absent Integer and String fields stay null. toString prints
 * fields of this class only, not the BaseHost ones.
 */
package de.zalriza.efa.api.models.homenetwork;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetGenericHostEntryExtResponse")
public class ExtendedHost extends BaseHost {

    /**
     * Port, speed and updateAvailable are required: each must be present or the read fails, and
     * being int they cannot express absence.
     */
    @Element(name = "NewX_AVM-DE_Port")
    private int port;

    @Element(name = "NewX_AVM-DE_Speed")
    private int speed;

    @Element(name = "NewX_AVM-DE_UpdateAvailable")
    private int updateAvailable;

    @Element(name = "NewX_AVM-DE_UpdateSuccessful", required = false)
    private String updateState;

    @Element(name = "NewX_AVM-DE_InfoURL", required = false)
    private String infoUrl;

    @Element(name = "NewX_AVM-DE_Model", required = false)
    private String model;

    @Element(name = "NewX_AVM-DE_URL", required = false)
    private String url;

    /**
     * From here on the numeric flags are boxed Integer, so an absent element stays null and can be
     * told apart from a sent 0.
     */
    @Element(name = "NewX_AVM-DE_Guest", required = false)
    private Integer guest;

    @Element(name = "NewX_AVM-DE_WANAccess", required = false)
    private String wanAccess;

    @Element(name = "NewX_AVM-DE_Disallow", required = false)
    private Integer disallow;

    @Element(name = "NewX_AVM-DE_VPN", required = false)
    private Integer vpn;

    @Element(name = "NewX_AVM-DE_Priority", required = false)
    private Integer realtimePriority;

    @Element(name = "NewX_AVM-DE_IsMeshable", required = false)
    private Integer meshable;

    @Element(name = "NewX_AVM-DE_RequestClient", required = false)
    private Integer requestClient;

    @Element(name = "NewX_AVM-DE_FriendlyName", required = false)
    private String friendlyName;

    @Element(name = "NewX_AVM-DE_MACAddressList", required = false)
    private String macAddressList;

    @Element(name = "NewX_AVM-DE_FriendlyNameIsWriteable", required = false)
    private Integer friendlyNameWriteable;

    @Element(name = "NewX_AVM-DE_AddTicketAvailable", required = false)
    private Integer addTicketAvailable;

    @Element(name = "NewX_AVM-DE_FilterProfileID", required = false)
    private String filterProfileId;

    @Element(name = "NewX_AVM-DE_HostFilterEditHide", required = false)
    private Integer filterProfileEditHide;

    /**
     * The label isMeshable differs from the field name meshable. friendlyName and macAddressList
     * print without quotes, so a null shows as null rather than 'null'.
     */
    @Override
    public String toString() {
        return "ExtendedHost{" +
                "port=" + port +
                ", speed=" + speed +
                ", updateAvailable=" + updateAvailable +
                ", updateState='" + updateState + "'" +
                ", infoUrl='" + infoUrl + "'" +
                ", model='" + model + "'" +
                ", url='" + url + "'" +
                ", guest=" + guest +
                ", wanAccess='" + wanAccess + "'" +
                ", disallow=" + disallow +
                ", vpn=" + vpn +
                ", realtimePriority=" + realtimePriority +
                ", isMeshable=" + meshable +
                ", requestClient=" + requestClient +
                ", friendlyName=" + friendlyName +
                ", macAddressList=" + macAddressList +
                ", friendlyNameWriteable=" + friendlyNameWriteable +
                "}";
    }
}
