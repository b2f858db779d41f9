/*
 * Simple XML root for the support-data info request; it sends no parameters.
 */
package de.zalriza.efa.core.soap.tr064.actions.boxconfig;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetSupportDataInfo")
public class GetSupportDataInfoRequest {
}
