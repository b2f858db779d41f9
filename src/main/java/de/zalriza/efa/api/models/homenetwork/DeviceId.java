package de.zalriza.efa.api.models.homenetwork;

import de.JsonKey;

/**
 * Identifier read from the mesh JSON under the device_id key of a node.
 */
public class DeviceId {
    @JsonKey("value")
    private String deviceValue;
    @JsonKey("subtype")
    private DeviceSubtype deviceSubtype;

    /**
     * Constant names must match the incoming subtype text for mapping to succeed.
     */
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
