/*
 * Reads a phonebook root whose name and owner attributes and inline contact children are all
 * optional; unknown content is ignored.
 */
package de.zalriza.efa.api.models.telephony;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "phonebook", strict = false)
public class Phonebook {

    @ElementList(entry = "contact", required = false, inline = true)
    private List<Contact> contacts;

    /**
     * Carries no Simple annotation, so this and description are never filled from XML and keep
     * their defaults.
     */
    private long lastModified = 0;

    private String description = "";

    @Attribute(required = false, name = "name")
    private String name = "";

    @Attribute(required = false, name = "owner")
    private String owner = "";
}
