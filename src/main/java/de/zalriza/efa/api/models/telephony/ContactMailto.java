/*
 * Maps an email element whose type attribute and text both default to the empty string. With those
 * defaults, absent data gives "" instead of null.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "email", strict = false)
public class ContactMailto {

    public enum BuildinType {
        PRIVATE,
        BUSINESS
    }

    /**
     * Kept as a raw string, not converted to BuildinType.
     */
    @Attribute(name = "type", required = false)
    private String type = "";

    @Text(required = false)
    private String mailto = "";

}
