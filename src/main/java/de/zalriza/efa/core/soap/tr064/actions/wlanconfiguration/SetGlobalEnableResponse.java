/*
 * Empty mapping for the global enable reply, which has no fields.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="SetGlobalEnableResponse")
public class SetGlobalEnableResponse {

}
