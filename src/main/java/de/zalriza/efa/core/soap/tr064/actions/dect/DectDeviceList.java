/*
 * Parses a List element whose Item children are read inline as DectDeviceB objects. The private
 * constructor leaves creation to the XML reader.
 */
package de.zalriza.efa.core.soap.tr064.actions.dect;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "List")
public class DectDeviceList {

    /**
     * With no Item present the field stays null, and toString then prints {null}.
     */
    @ElementList(entry = "Item", inline = true, required = false)
    private List<DectDeviceB> dectDeviceList;

    private DectDeviceList() { }

    @Override
    public String toString() {
        return "DectDeviceList{" +
                dectDeviceList +
                '}';
    }
}
