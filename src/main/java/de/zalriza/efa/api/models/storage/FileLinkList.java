/*
 * Maps a List root element holding Item entries as FileLink objects. It exists only through
 * deserialization and is rendered for logging by toString.
 */
package de.zalriza.efa.api.models.storage;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "List")
public class FileLinkList {

    @ElementList(entry = "Item", inline = true, required = false)
    private List<FileLink> fileLinkList;

    private FileLinkList() {}

    /**
     * Starts with the class name. When entries were read, it adds their count and then one
     * tab-indented FileLink string per line, for example "FileLinkList (2 entries)" followed by
     * two lines.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(FileLinkList.class.getSimpleName());
        // The list is null when no Item elements were present, so only the class name is printed.
        if (fileLinkList != null) {
            stringBuilder.append(" (" + fileLinkList.size() + " entries)\n");
            for (FileLink fileLink : fileLinkList) {
                stringBuilder.append("\t" + fileLink.toString() + "\n");
            }
        }
        return stringBuilder.toString();
    }
}
