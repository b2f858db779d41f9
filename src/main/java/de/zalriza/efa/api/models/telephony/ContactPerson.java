/*
 * Maps a person element with an optional real name and image path. Both are null when absent.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "person", strict = false)
class ContactPerson {

    @Element(name = "realName", required = false)
    private String realName;

    @Element(name = "imageURL", required = false)
    private String imagePath;

    /**
     * Public no-argument constructor for reflection-based creation.
     */
    public ContactPerson() {}

}
