package de.zalriza.efa.api.models.appregistration;

/**
 * A right of a box user as TR-064 names it: read-write, read-only or none.
 */
public enum Permission {
    RW,
    RO,
    NO
}
