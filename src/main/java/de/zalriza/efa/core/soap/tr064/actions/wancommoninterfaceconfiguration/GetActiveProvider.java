/*
 * Argument-free action element for the active provider query.
 */
package de.zalriza.efa.core.soap.tr064.actions.wancommoninterfaceconfiguration;

import org.simpleframework.xml.Root;

@Root(name="X_AVM-DE_GetActiveProvider")
public class GetActiveProvider {

}
