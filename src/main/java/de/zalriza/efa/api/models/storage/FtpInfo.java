/*
 * Maps a GetInfoResponse element to FTP and SMB settings. Non-strict parsing skips unknown
 * children. Only the status text may be missing; each int element is required.
 */
package de.zalriza.efa.api.models.storage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetInfoResponse", strict = false)
public class FtpInfo {
    /**
     * The only optional field; null when absent.
     */
    @Element(name = "NewFTPStatus", required = false)
    private String ftpStatus;

    /**
     * Required; a missing or non-numeric port fails the whole response.
     */
    @Element(name = "NewFTPWANPort")
    private int wanPort;

    @Element(name = "NewFTPEnable")
    private int ftpEnabled;

    @Element(name = "NewSMBEnable")
    private int smbEnabled;

    @Element(name = "NewFTPWANEnable")
    private int wanEnabled;

    @Element(name = "NewFTPWANSSLOnly")
    private int wanSslOnly;

    @Override
    public String toString() {
        return "FtpInfo{" +
                "ftpStatus='" + ftpStatus + '\'' +
                ", wanPort=" + wanPort +
                ", ftpEnabled=" + ftpEnabled +
                ", smbEnabled=" + smbEnabled +
                ", wanEnabled=" + wanEnabled +
                ", wanSslOnly=" + wanSslOnly +
                '}';
    }
}
