/*
 * Empty reply type; strict false lets any child elements pass unread.
 */
package de.zalriza.efa.core.soap.tr064.actions.deviceconfig;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SendSupportDataResponse", strict = false)
public class SendSupportDataResponse {
}
