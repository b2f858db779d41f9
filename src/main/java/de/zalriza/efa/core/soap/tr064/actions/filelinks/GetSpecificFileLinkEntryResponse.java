/*
 * Maps the reply for one file link chosen by id: validity, path, directory value, url, optional
 * user name, access count and limit, and expiry as days and as a Date. Unknown elements, including
 * any NewID, are skipped because strict is false. Every annotated field except NewUsername is
 * required.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetSpecificFilelinkEntryResponse", strict = false)
public class GetSpecificFileLinkEntryResponse {
    /**
     * With no annotation, id is never read from the XML, so it stays null and toString shows
     * id='null'.
     */
    private String id;
    @Element(name = "NewValid")
    private int valid;
    @Element(name = "NewPath")
    private String path;
    @Element(name = "NewIsDirectory")
    private int directory;
    @Element(name = "NewUrl")
    private String url;
    @Element(name = "NewUsername", required = false)
    private String userName;
    @Element(name = "NewAccessCount")
    private int accessCount;
    @Element(name = "NewAccessCountLimit")
    private int accessCountLimit;
    @Element(name = "NewExpire")
    private int expireDays;
    /**
     * The expiry date is converted into java.util.Date by the XML library's own date handling.
     */
    @Element(name = "NewExpireDate")
    private Date expireDate;

    @Override
    public String toString() {
        return "GetGenericFileLinkEntryResponse{" +
                "id='" + id + '\'' +
                ", valid=" + valid +
                ", path='" + path + '\'' +
                ", directory=" + directory +
                ", url='" + url + '\'' +
                ", userName='" + userName + '\'' +
                ", accessCount=" + accessCount +
                ", accessCountLimit=" + accessCountLimit +
                ", expireDays=" + expireDays +
                ", expireDate=" + expireDate +
                '}';
    }
}
