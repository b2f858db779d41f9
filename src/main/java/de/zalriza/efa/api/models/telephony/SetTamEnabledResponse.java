/*
 * Accepts a SetEnableResponse element and ignores all its content, since the root is non-strict.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Root;

@Root(name = "SetEnableResponse", strict = false)
public class SetTamEnabledResponse {
}
