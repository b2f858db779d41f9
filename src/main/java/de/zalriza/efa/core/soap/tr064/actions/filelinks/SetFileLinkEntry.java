/*
 * Request body that updates the file link named by the string NewID, setting its access count
 * limit and expiry days, both required ints.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SetFilelinkEntry")
public class SetFileLinkEntry {
    @Element(name = "NewID")
    private String id;
    @Element(name = "NewAccessCountLimit")
    private int newAccessCountLimit;
    @Element(name = "NewExpire")
    private int newExpireDays;
}
