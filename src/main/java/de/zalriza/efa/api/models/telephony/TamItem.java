/*
 * Maps one Item of a TAM list: Index, Display and Enable must be present, Name may be missing, and
 * extra children are skipped.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Item", strict = false)
public class TamItem {

    @Element(name = "Index")
    private int index;

    @Element(name = "Display")
    private int display;

    /**
     * Read as a plain int, so no range is enforced here.
     */
    @Element(name = "Enable")
    private int enable;

    @Element(name = "Name", required = false)
    private String name;

    public TamItem() {
    }

    @Override
    public String toString() {
        return "TamItem{index=" + this.index + ", display=" + this.display + ", enable=" + this.enable + ", name='" + this.name + "'}";
    }
}
