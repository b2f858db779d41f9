/*
 * Maps one file link reply, field by field: id, validity, path, directory value, url, user name,
 * access count and limit, and expiry as days and as a Date. Unknown elements are skipped because
 * strict is false. Every field except NewUsername is required, so a reply missing any of them
 * fails to parse.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetGenericFilelinkEntryResponse", strict = false)
public class GetGenericFileLinkEntryResponse {
    @Element(name = "NewID")
    private String id;
    @Element(name = "NewValid")
    private int valid;
    @Element(name = "NewPath")
    private String path;
    @Element(name = "NewIsDirectory")
    private int directory;
    @Element(name = "NewUrl")
    private String url;
    /**
     * An absent user name leaves the field null, which toString prints as 'null'.
     */
    @Element(name = "NewUsername", required = false)
    private String userName;
    @Element(name = "NewAccessCount")
    private int accessCount;
    @Element(name = "NewAccessCountLimit")
    private int accessCountLimit;
    @Element(name = "NewExpire")
    private int expireDays;
    /**
     * NewExpireDate is turned into a java.util.Date by the XML library's own date conversion.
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
