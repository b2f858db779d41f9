/*
 * Matches an empty SetDeflectionEnableResponse element; strict mode makes any child element a
 * parse error.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Root;

@Root(name = "SetDeflectionEnableResponse")
public class SetDeflectionEnableResponse {
}
