/*
 * Request body that asks for the DECT entry at the integer position NewIndex.
 */
package de.zalriza.efa.core.soap.tr064.actions.dect;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetGenericDectEntry")
public class GetGenericDectEntryBody {
    @Element(name = "NewIndex")
    private int index;
}
