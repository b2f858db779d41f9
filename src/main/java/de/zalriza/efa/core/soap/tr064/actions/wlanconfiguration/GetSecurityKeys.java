/*
 * Argument-free action element for reading the security keys.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="GetSecurityKeys")
public class GetSecurityKeys {
}
