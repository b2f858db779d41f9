package de.zalriza.efa.core.soap.tr064.actions.dect;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Its root name is GetNumberOfDectEntriesResponse, the same as the entry-count response.
 */
@Root(name = "GetNumberOfDectEntriesResponse", strict = false)
public class GetDectListPathResponse {
    @Element(name = "NewDectListPath")
    private String dectListPath;
}
