/*
 * Reads the required NewNumberOfEntries count. Other reply elements are ignored because strict is
 * false.
 */
package de.zalriza.efa.core.soap.tr064.actions.dect;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetNumberOfDectEntriesResponse", strict = false)
public class GetNumberOfDectEntriesResponse {
    @Element(name = "NewNumberOfEntries")
    int entryCount;
}
