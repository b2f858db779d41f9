/*
 * Argument-free action element whose root name drops the class's Body suffix.
 */
package de.zalriza.efa.core.soap.upnp.actions.telbevia;

import org.simpleframework.xml.Root;

@Root(name="GetMacList")
public class GetMacListBody {}
