/*
 * Maps a RequestFTPServerWANResponse element with a required WAN port and lifetime. Any other
 * children are skipped.
 */
package de.zalriza.efa.api.models.storage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "RequestFTPServerWANResponse", strict = false)
public class FtpWanInfo {

    @Element(name = "NewFTPWANPort")
    private int wanPort;

    @Element(name = "NewFTPWANLifetime")
    private int lifetime;

    /**
     * Private; instances come only from reflection-based XML reading.
     */
    private FtpWanInfo() {

    }

    @Override
    public String toString() {
        return "FtpWanInfo{" +
                "wanPort=" + wanPort +
                ", lifetime=" + lifetime +
                '}';
    }
}
