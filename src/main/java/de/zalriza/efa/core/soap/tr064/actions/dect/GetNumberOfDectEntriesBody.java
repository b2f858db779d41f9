/*
 * Empty request body that serializes to a bare GetNumberOfDectEntries element.
 */
package de.zalriza.efa.core.soap.tr064.actions.dect;

import org.simpleframework.xml.Root;

@Root(name = "GetNumberOfDectEntries")
public class GetNumberOfDectEntriesBody {
}
