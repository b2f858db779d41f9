/*
 * Empty mapping for the set-enable reply, which has no fields.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="SetEnableResponse")
public class SetEnableResponse {}
