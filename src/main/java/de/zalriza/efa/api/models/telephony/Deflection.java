/*
 * Maps one deflection Item under strict parsing. Id, enable flag, type and mode are required, and
 * any unmapped child element makes deserialization fail.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Strict, unlike most models here: an extra element in the response fails deserialization instead
 * of being skipped.
 */
@Root(name = "Item", strict = true)
public class Deflection {

    @Element(name = "DeflectionId", required = true)
    private int id;

    @Element(name = "Outgoing", required = false)
    private String outgoing;

    @Element(name = "PhonebookID", required = false)
    private String phonebookId;

    @Element(name = "Enable", required = true)
    private int enabled;

    @Element(name = "Type", required = true)
    private String type;

    @Element(name = "Number", required = false)
    private String number;

    @Element(name = "DeflectionToNumber", required = false)
    private String deflectionToNumber;

    @Element(name = "Mode", required = true)
    private String mode;

}
