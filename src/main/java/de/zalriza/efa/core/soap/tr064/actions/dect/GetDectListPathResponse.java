package de.zalriza.efa.core.soap.tr064.actions.dect;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Its root name is GetDectListPathResponse, the reply element of the list-path action.
 */
@Root(name = "GetDectListPathResponse", strict = false)
public class GetDectListPathResponse {
    @Element(name = "NewDectListPath")
    private String dectListPath;
}
