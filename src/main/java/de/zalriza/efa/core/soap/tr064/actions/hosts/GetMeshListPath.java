/*
 * Request with no arguments; Simple XML writes only the empty root element.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_MeshListPath")
public class GetMeshListPath {}
