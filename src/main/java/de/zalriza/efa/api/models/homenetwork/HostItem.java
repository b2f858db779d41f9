/*
 * Maps one Item element of a host list, with the same host data as ExtendedHost plus an Index; its
 * element names lack the New prefix of the response elements. The class is non-strict and every
 * element is optional, so an item with unknown or missing children still deserializes. Within this
 * class the fields are read only by toString.
 */
package de.zalriza.efa.api.models.homenetwork;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false makes Simple skip child elements that no field maps, so extra elements in the list
 * XML do not stop the read.
 */
@Root(name = "Item", strict = false)
public class HostItem {

    /**
     * The int fields (index, active, port, speed, updateAvailable) stay 0 when their element is
     * missing, so a missing value reads the same as a sent 0; for example, an item without Active
     * has active == 0.
     */
    @Element(name = "Index", required = false)
    private int index;

    @Element(name = "IPAddress", required = false)
    private String ipAddress;

    @Element(name = "MACAddress", required = false)
    private String macAddress;

    @Element(name = "Active", required = false)
    private int active;

    @Element(name = "HostName", required = false)
    private String hostName;

    @Element(name = "InterfaceType", required = false)
    private String interfaceType;

    @Element(name = "X_AVM-DE_Port", required = false)
    private int port;

    @Element(name = "X_AVM-DE_Speed", required = false)
    private int speed;

    @Element(name = "X_AVM-DE_UpdateAvailable", required = false)
    private int updateAvailable;

    @Element(name = "X_AVM-DE_UpdateSuccessful", required = false)
    private String updateSuccessful;

    @Element(name = "X_AVM-DE_InfoURL", required = false)
    private String infoUrl;

    @Element(name = "X_AVM-DE_Model", required = false)
    private String model;

    @Element(name = "X_AVM-DE_URL", required = false)
    private String url;

    /**
     * Boxed Integer flags stay null when missing, which keeps absence apart from 0.
     */
    @Element(name = "X_AVM-DE_Guest", required = false)
    private Integer guest;

    @Element(name = "X_AVM-DE_WANAccess", required = false)
    private String wanAccess;

    @Element(name = "X_AVM-DE_Disallow", required = false)
    private Integer disallow;

    @Element(name = "X_AVM-DE_VPN", required = false)
    private Integer vpn;

    @Element(name = "X_AVM-DE_Priority", required = false)
    private Integer realtimePriority;

    @Element(name = "X_AVM-DE_IsMeshable", required = false)
    private Integer meshable;

    @Element(name = "X_AVM-DE_RequestClient", required = false)
    private Integer requestClient;

    @Element(name = "X_AVM-DE_FriendlyName", required = false)
    private String friendlyName;

    @Element(name = "X_AVM-DE_MACAddressList", required = false)
    private String macAddressList;

    @Element(name = "X_AVM-DE_FriendlyNameIsWriteable", required = false)
    private Integer friendlyNameWriteable;

    @Element(name = "X_AVM-DE_AddTicketAvailable", required = false)
    private Integer addTicketAvailable;

    @Element(name = "X_AVM-DE_FilterProfileID", required = false)
    private String filterProfileId;

    @Element(name = "X_AVM-DE_HostFilterEditHide", required = false)
    private Integer hostFilterEditHide;

    /**
     * friendlyName and macAddressList print without quotes, unlike the other strings.
     */
    @Override
    public String toString() {
        return "HostItem{" +
                "index=" + index +
                ", ipAddress='" + ipAddress + "'" +
                ", macAddress='" + macAddress + "'" +
                ", active=" + active +
                ", hostName='" + hostName + "'" +
                ", interfaceType='" + interfaceType + "'" +
                ", port=" + port +
                ", speed=" + speed +
                ", updateAvailable=" + updateAvailable +
                ", updateSuccessful='" + updateSuccessful + "'" +
                ", infoUrl='" + infoUrl + "'" +
                ", model='" + model + "'" +
                ", url='" + url + "'" +
                ", guest=" + guest +
                ", wanAccess='" + wanAccess + "'" +
                ", disallow=" + disallow +
                ", vpn=" + vpn +
                ", realtimePriority=" + realtimePriority +
                ", meshable=" + meshable +
                ", requestClient=" + requestClient +
                ", friendlyName=" + friendlyName +
                ", macAddressList=" + macAddressList +
                ", friendlyNameWriteable=" + friendlyNameWriteable +
                "}";
    }
}
