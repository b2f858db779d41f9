/*
 * Simple XML binding for the SetEnableResponse reply. It reads only the required NewPort element,
 * and the port is visible only through toString.
 */
package de.zalriza.efa.api.models.remoteaccess;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SetEnableResponse", strict = false)
public class RemoteAccessPort {

    @Element(name = "NewPort")
    private int port;

    @Override
    public String toString() {
        return "RemoteAccessPort{" +
                "port=" + port +
                '}';
    }
}
