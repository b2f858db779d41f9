/*
 * Reads NewFilelinkListPath from the reply. strict keeps its default of true here, so any extra
 * element in the reply makes parsing fail.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetFilelinkListPathResponse")
public class GetFileLinkListPathResponse {
    @Element(name = "NewFilelinkListPath")
    private String fileLinkListPath;

    @Override
    public String toString() {
        return "GetFileLinkListPathResponse{" +
                "fileLinkListPath='" + fileLinkListPath + '\'' +
                '}';
    }
}
