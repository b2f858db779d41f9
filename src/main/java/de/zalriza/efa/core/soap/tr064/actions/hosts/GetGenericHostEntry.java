/*
 * Request that addresses one host entry by its integer NewIndex.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetGenericHostEntry")
public class GetGenericHostEntry {

    /**
     * If it is never set, the index goes out as 0.
     */
    @Element(name = "NewIndex")
    private int index;

    public GetGenericHostEntry() {
    }
}
