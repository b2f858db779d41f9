/*
 * Maps a telephony element with an optional doorphone, an optional services block and inline
 * number entries. Each part is null when absent.
 */
package de.zalriza.efa.api.models.telephony;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "telephony", strict = false)
class ContactTelephony {

    @Element(name = "doorphone", required = false)
    private ContactDoorPhone doorPhone;

    @Element(name = "services", required = false)
    private ContactServices services;

    /**
     * Inline, so number elements are direct children; the list is null with no numbers.
     */
    @ElementList(entry = "number", inline = true, required = false)
    private List<ContactNumber> numbers;

}
