/*
 * Maps a number element with priority, type, quick-dial and vanity attributes and the number as
 * its text. Each field except prio defaults to "" when absent.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "number", strict = false)
public class ContactNumber {

    public enum BuildinType {
        HOME,
        MOBILE,
        WORK,
        INTERN,
        MEMO,
        FIXEDLINE,
        FAX_WORK,
        FAX_HOME,
        GVOICE,
        PAGER
    }

    /**
     * No initializer, so it is null when the attribute is missing, unlike the fields below.
     */
    @Attribute(name = "prio", required = false)
    private String prio;

    /**
     * Held as a raw string; BuildinType is not applied here.
     */
    @Attribute(name = "type", required = false)
    private String type = "";

    @Attribute(name = "quickdial", required = false)
    private String quickdial = "";

    @Attribute(name = "vanity", required = false)
    private String vanity = "";

    @Text(required = false)
    private String rawNumber = "";
}
