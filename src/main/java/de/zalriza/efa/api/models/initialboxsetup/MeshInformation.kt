package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * MeshInformation.kt: Only role is required; primary and isTrusted may be null.
 */
data class MeshInformation(
    @JsonKey("role") var role: Role,
    @JsonKey("primary") var primary: MeshInformationPrimary?,
    @JsonKey("isTrusted") var isTrusted: Boolean?,
) : Serializable {
    enum class Role {
        /**
         * The JSON names are lowercase, so a renamed constant keeps its wire name only through its
         * JsonKey.
         */
        @JsonKey("primary") PRIMARY, @JsonKey("secondary") SECONDARY
    }
}
