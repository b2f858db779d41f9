/*
 * Holds a phonebook's name, owner and modification time; no XML mapping is declared.
 */
package de.zalriza.efa.api.models.telephony;

public class PhonebookInfo {
    private long lastModified = 0;

    private String name = "";

    private String owner = "";
}
