/*
 * Request body that deletes the file link whose string id is sent as NewID.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "DeleteFilelinkEntry")
public class DeleteFileLinkEntry {
    @Element(name = "NewID")
    private String id;
}
