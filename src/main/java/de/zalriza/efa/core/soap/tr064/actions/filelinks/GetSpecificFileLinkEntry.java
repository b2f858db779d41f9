/*
 * Request body that selects one file link by its string id, sent as NewID.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetSpecificFilelinkEntry")
public class GetSpecificFileLinkEntry {
    @Element(name = "NewID")
    private String id;
}
