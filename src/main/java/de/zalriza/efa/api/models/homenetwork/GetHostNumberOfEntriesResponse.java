/*
 * Maps the response that carries the number of host entries. The element is required, so a
 * response without it fails to deserialize instead of giving 0.
 */
package de.zalriza.efa.api.models.homenetwork;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetHostNumberOfEntriesResponse")
public class GetHostNumberOfEntriesResponse {

    @Element(name = "NewHostNumberOfEntries")
    private int numberOfEntries;

    @Override
    public String toString() {
        return "GetHostNumberOfEntriesResponse{" +
                "numberOfEntries=" + numberOfEntries  +
                "}";
    }

}
