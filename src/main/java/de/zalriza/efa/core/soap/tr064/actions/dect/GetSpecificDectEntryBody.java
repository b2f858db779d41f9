/*
 * Request body that selects one DECT entry by its integer id, sent as NewID.
 */
package de.zalriza.efa.core.soap.tr064.actions.dect;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetSpecificDectEntry")
public class GetSpecificDectEntryBody {
    @Element(name = "NewID")
    private int id;
}
