/*
 * Request with no arguments, written as an empty element under its root name.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetHostListPath")
public class GetHostListPath {}
