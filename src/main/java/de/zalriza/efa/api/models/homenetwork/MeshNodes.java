/*
 * Gson model for a JSON mesh node list. It holds the schema_version string and the nodes array,
 * with each entry mapped to a MeshNode, and toString prints both.
 */
package de.zalriza.efa.api.models.homenetwork;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeshNodes {

    @SerializedName("schema_version")
    private String schemaVersion;
    @SerializedName("nodes")
    private List<MeshNode> meshNodes;

    @Override
    public String toString() {
        return "MeshNodes{" +
                "schemaVersion='" + schemaVersion + '\'' +
                ", meshNodes=" + meshNodes +
                '}';
    }
}
