/*
 * Request with no arguments; the class name differs from the root element name it writes.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetInfo")
public class GetHostsInfo {}
