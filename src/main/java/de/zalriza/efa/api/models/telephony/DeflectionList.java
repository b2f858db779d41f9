/*
 * Maps a strict List root of deflection Item entries. Any other child fails parsing, and no
 * entries leave the list null.
 */
package de.zalriza.efa.api.models.telephony;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "List", strict = true)
public class DeflectionList {

    @ElementList(entry = "Item", inline = true, required = false)
    private List<Deflection> deflections;
}
