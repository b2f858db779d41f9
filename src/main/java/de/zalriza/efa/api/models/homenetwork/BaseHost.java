/*
 * Maps the host fields shared by Host and ExtendedHost from an XML response through Simple XML
 * annotations, and prints them in toString. The class is abstract, so its fields are filled only
 * when a subclass is read.
 */
package de.zalriza.efa.api.models.homenetwork;

import org.simpleframework.xml.Element;

public abstract class BaseHost {

    @Element(name = "NewInterfaceType", required = false)
    String interfaceType;

    @Element(name = "NewIPAddress", required = false)
    String ipAddress;

    @Element(name = "NewMACAddress", required = false)
    String macAddress;

    /**
     * This is the only element here without required=false, so a response that lacks it fails to
     * deserialize.
     */
    @Element(name = "NewActive")
    int active;

    @Element(name = "NewHostName", required = false)
    String hostName;

    @Override
    public String toString() {
        return "BaseHost{" +
                "ipAddress='" + ipAddress + "'" +
                ", macAddress='" + macAddress + "'" +
                ", active=" + active +
                ", hostName='" + hostName + "'" +
                ", interfaceType='" + interfaceType + "'" +
                '}';
    }

}
