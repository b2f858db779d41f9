/*
 * Argument-free action element for the common link properties query.
 */
package de.zalriza.efa.core.soap.tr064.actions.wancommoninterfaceconfiguration;

import org.simpleframework.xml.Root;

@Root(name="GetCommonLinkProperties")
public class GetCommonLinkProperties {
}
