/*
 * Holds a device identifier that Gson reads from the JSON keys value and subtype. The subtype
 * string is matched to a DeviceSubtype constant by its exact name.
 */
package de.zalriza.efa.api.models.homenetwork;

import com.google.gson.annotations.SerializedName;

public class DeviceId {
    @SerializedName("value")
    private String deviceValue;
    @SerializedName("subtype")
    private DeviceSubtype deviceSubtype;

    public enum DeviceSubtype {
        RESERVED  ,
        CHASSIS_COMPONENT,
        INTERFACE_ALIAS,
        PORT_COMPONENT,
        MAC_ADDRESS,
        NETWORK_ADDRESS,
        INTERFACE_NAME,
        LOCALLY_ASSIGNED,

        INVALID_MAX
    }
}
