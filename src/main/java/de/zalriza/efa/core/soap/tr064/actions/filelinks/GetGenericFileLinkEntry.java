/*
 * Request body that asks for the file link at the integer position NewIndex.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetGenericFilelinkEntry")
public class GetGenericFileLinkEntry {

    @Element(name = "NewIndex")
    private int index;
}
