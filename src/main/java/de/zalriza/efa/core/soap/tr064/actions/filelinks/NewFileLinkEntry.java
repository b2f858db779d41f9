/*
 * Request body that creates a file link. NewPath is optional, while the access count limit and the
 * expiry days are required ints that stay 0 unless set.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "NewFilelinkEntry")
public class NewFileLinkEntry {
    @Element(name = "NewPath", required = false)
    private String path;
    @Element(name = "NewAccessCountLimit")
    private int newAccessCountLimit;
    @Element(name = "NewExpire")
    private int newExpireDays;
}
