/*
 * Simple XML binding for a GetInfoResponse reply about remote access, with an enabled flag, port,
 * user name and optional Let's Encrypt settings. Only the port and the enabled flag have
 * accessors.
 */
package de.zalriza.efa.api.models.remoteaccess;

import app.text.IntBooleanConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetInfoResponse", strict = false)
public class GetRemoteAccessInfoResponse {

    /**
     * Required, like NewPort, so a reply lacking either element fails to parse.
     */
    @Element(name = "NewEnabled")
    private int enabled;
    @Element(name = "NewPort")
    private int port;
    @Element(name = "NewUsername", required = false)
    private String userName = "";
    /**
     * Boxed, unlike enabled, so an absent element shows as null rather than 0.
     */
    @Element(name = "NewLetsEncryptEnabled", required = false)
    private Integer letsEncryptEnabled;
    @Element(name = "NewLetsEncryptState", required = false)
    private String letsEncryptState;

    public int getPort() {
        return port;
    }

    public boolean isEnabled() {
        return IntBooleanConverter.intToBoolean(enabled);
    }

    @Override
    public String toString() {
        // Labels the output with the root name GetInfoResponse rather than the class name.
        return "GetInfoResponse{" +
                "enabled=" + enabled +
                ", port=" + port +
                ", userName='" + userName + '\'' +
                ", letsEncryptEnabled=" + letsEncryptEnabled +
                ", letsEncryptState='" + letsEncryptState + '\'' +
                '}';
    }
}
