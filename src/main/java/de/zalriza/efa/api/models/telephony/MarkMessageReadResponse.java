package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Root;

/**
 * This is an empty element.
 */
@Root(name = "MarkMessageResponse")
public class MarkMessageReadResponse {
}
