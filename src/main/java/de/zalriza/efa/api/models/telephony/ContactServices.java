/*
 * Maps a services element to its email entries, which sit directly under it; the list is null when
 * there are none.
 */
package de.zalriza.efa.api.models.telephony;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "services", strict = false)
class ContactServices {
    @ElementList(entry = "email", inline = true, required = false)
    private List<ContactMailto> mailtos;
}
