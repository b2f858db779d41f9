/*
 * A final class with no members, so it offers nothing beyond the type itself.
 */
package de.zalriza.efa.core.soap;

public final class SoapConstants
{
}
