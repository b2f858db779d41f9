/*
 * Empty mapping for the security keys reply, which has no fields.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="SetSecurityKeysResponse") 
public class SetSecurityKeysResponse {}
