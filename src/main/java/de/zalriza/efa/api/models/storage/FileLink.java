/*
 * Maps one Item element that describes a shared file or directory link. Every child element is
 * optional. Fields are filled by reflection, and toString prints them all for logging. Flags such
 * as validity and directory are kept as raw ints.
 */
package de.zalriza.efa.api.models.storage;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict, so Item children not mapped here are skipped.
 */
@Root(name = "Item", strict = false)
public final class FileLink {
    @Element(name = "Index", required=false)
    private int index;

    @Element(name = "ID", required=false)
    private String id;

    @Element(name = "Valid", required=false)
    private int valid;

    @Element(name = "Path", required=false)
    private String path;

    @Element(name = "IsDirectory", required=false)
    private int directory;

    @Element(name = "Url", required=false)
    private String url;

    @Element(name = "Username", required=false)
    private String userName;

    @Element(name = "AccessCount", required=false)
    private int accessCount;

    @Element(name = "AccessCountLimit", required=false)
    private int accessCountLimit;

    /**
     * Count of days read from the Expire element; the absolute date comes separately from
     * ExpireDate.
     */
    @Element(name = "Expire", required=false)
    private int expireDays;

    /**
     * Simple XML converts the ExpireDate text into a Date; null when the element is absent.
     */
    @Element(name = "ExpireDate", required=false)
    private Date expireDate;

    /**
     * Private so that only reflection-based reading, as Simple XML does, creates instances.
     */
    private FileLink() {}

    /**
     * Prints the raw int flags under the labels isValid and isDirectory, for example isValid=1.
     */
    @Override
    public String toString() {
        return "FileLink{" +
                "index=" + index +
                ", id='" + id + '\'' +
                ", isValid=" + valid +
                ", path='" + path + '\'' +
                ", isDirectory=" + directory +
                ", url='" + url + '\'' +
                ", userName='" + userName + '\'' +
                ", accessCount=" + accessCount +
                ", accessCountLimit=" + accessCountLimit +
                ", expireDays=" + expireDays +
                ", expireDate=" + expireDate +
                '}';
    }
}
