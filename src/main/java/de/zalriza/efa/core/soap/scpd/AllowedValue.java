/*
 * Declares no fields or methods, so it maps no XML content.
 */
package de.zalriza.efa.core.soap.scpd;

public class AllowedValue {}
