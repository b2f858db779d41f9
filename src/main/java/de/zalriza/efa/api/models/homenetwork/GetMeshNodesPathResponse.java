/*
 * Maps the response that carries the mesh list path. The element is optional, so it stays null
 * when absent, and toString then prints meshListPath='null'.
 */
package de.zalriza.efa.api.models.homenetwork;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetMeshListPathResponse")
public class GetMeshNodesPathResponse {

    @Element(name = "NewX_AVM-DE_MeshListPath", required = false)
    private String meshListPath;

    @Override
    public String toString() {
        return "GetMeshNodesPathResponse{" +
                "meshListPath='" + meshListPath + "'" +
                "}";
    }

}
