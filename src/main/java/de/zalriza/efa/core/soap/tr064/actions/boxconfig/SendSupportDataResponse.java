/*
 * Simple XML root for the send-support-data response; unlisted elements are ignored.
 */
package de.zalriza.efa.core.soap.tr064.actions.boxconfig;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SendSupportData", strict = false)
public class SendSupportDataResponse {
}
