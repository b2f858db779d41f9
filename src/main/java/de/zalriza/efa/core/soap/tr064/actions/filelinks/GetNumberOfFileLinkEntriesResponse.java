/*
 * Reads the file link count from the required NewNumberOfEntries int and ignores other elements.
 * For a reply of 3, toString prints numberOfEntries=3.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetNumberOfFilelinkEntriesResponse", strict = false)
public class GetNumberOfFileLinkEntriesResponse {
    @Element(name = "NewNumberOfEntries")
    private int numberOfEntries;

    @Override
    public String toString() {
        return "GetNumberOfFileLinkEntriesResponse{" +
                "numberOfEntries=" + numberOfEntries +
                '}';
    }
}
