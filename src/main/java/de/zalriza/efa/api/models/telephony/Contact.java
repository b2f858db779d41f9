/*
 * Maps a contact element with an optional category, person, telephony block and unique id. Nested
 * objects stay null when their elements are absent.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "contact", strict = false)
public class Contact {

    /**
     * The initializer keeps 0 when the element is missing.
     */
    @Element(name = "category", required = false)
    private int category = 0;

    @Element(name = "person", required = false)
    private ContactPerson contactPerson;

    @Element(name = "telephony", required = false)
    private ContactTelephony telephony;

    @Element(name = "uniqueid", required = false)
    private long uniqueId;

}
