/*
 * Simple XML binding for a GetInfoResponse reply that carries an enabled flag, a port and a
 * registration flag, plus an optional DynDNS name, state and email. Only the DynDNS name and the
 * enabled flag have accessors, and toString prints every field.
 */
package de.zalriza.efa.api.models.remoteaccess;

import app.text.IntBooleanConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * GetRemoteAccessInfoResponse binds the same root name, so the root alone does not tell the two
 * replies apart.
 */
@Root(name = "GetInfoResponse", strict = false)
public class GetBranoLiaInfoResponse {

    /**
     * Stored as a raw int, and isEnabled converts it through IntBooleanConverter.
     */
    @Element(name = "NewEnabled")
    private int isEnabled;
    @Element(name = "NewPort")
    private int port;
    @Element(name = "NewDeviceRegistered")
    private int deviceRegistered;
    /**
     * When the element is missing, the initialiser's value stays, so getDynDnsName does not return
     * null.
     */
    @Element(name = "NewDynDNSName", required = false)
    private String dynDnsName = "";
    /**
     * state and email have no initialiser and stay null when absent, so toString prints null for
     * them.
     */
    @Element(name = "NewState", required = false)
    private String state;
    @Element(name = "NewEmail", required = false)
    private String email;

    public String getDynDnsName() {
        return dynDnsName;
    }

    public boolean isEnabled() {
        return IntBooleanConverter.intToBoolean(isEnabled);
    }

    @Override
    public String toString() {
        return "GetBranoLiaInfoResponse{" +
                "isEnabled=" + isEnabled +
                ", port=" + port +
                ", deviceRegistered=" + deviceRegistered +
                ", dynDnsName='" + dynDnsName + '\'' +
                ", state='" + state + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
