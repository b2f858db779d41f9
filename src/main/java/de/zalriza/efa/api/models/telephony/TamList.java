/*
 * Reads a List element with four required integer status fields followed by inline TamItem
 * children; unknown elements are ignored. toString prints every field and renders each item
 * through TamItem.toString.
 */
package de.zalriza.efa.api.models.telephony;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "List", strict = false)
public class TamList {
    @Element(name = "Status")
    private int state;
    @Element(name = "TAMRunning")
    private int running;
    @Element(name = "Stick")
    private int stick;
    @Element(name = "Capacity")
    private int capacity;
    @ElementList(inline = true)
    private List<TamItem> tamList;

    public TamList() {
    }

    @Override
    public String toString() {
        return "TamList{state=" + this.state + ", running=" + this.running + ", stick=" + this.stick + ", capacity=" + this.capacity + ", tamList=" + this.tamList + "}";
    }
}
