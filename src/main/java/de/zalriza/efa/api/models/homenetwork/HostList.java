/*
 * Maps a List root whose Item children are gathered into hostItemList. The inline list has no
 * wrapper element, and strict=false ignores other children.
 */
package de.zalriza.efa.api.models.homenetwork;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "List", strict = false)
public class HostList {

    @ElementList(inline = true)
    private List<HostItem> hostItemList;

    /**
     * List.toString prints each HostItem in order through its own toString.
     */
    @Override
    public String toString() {
        return "HostList{" +
                "hostItemList=" + hostItemList +
                "}";
    }

}
