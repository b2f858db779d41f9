package de.zalriza.efa.api.models.homenetwork;

import de.JsonKey;

import java.util.List;

/**
 * Holds the mesh topology document; the schema version is kept as text and only printed by
 * toString.
 */
public class MeshNodes {

    @JsonKey("schema_version")
    private String schemaVersion;
    @JsonKey("nodes")
    private List<MeshNode> meshNodes;

    @Override
    public String toString() {
        return "MeshNodes{" +
                "schemaVersion='" + schemaVersion + '\'' +
                ", meshNodes=" + meshNodes +
                '}';
    }
}
