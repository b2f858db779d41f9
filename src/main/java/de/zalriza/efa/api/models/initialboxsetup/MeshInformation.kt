package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * MeshInformation.kt: Only role is required; primary and isTrusted may be null.
 */
data class MeshInformation(
    @SerializedName("role") var role: Role,
    @SerializedName("primary") var primary: MeshInformationPrimary?,
    @SerializedName("isTrusted") var isTrusted: Boolean?,
) : Serializable {
    enum class Role {
        /**
         * The JSON names are lowercase, so a renamed constant keeps its wire name only through its
         * SerializedName.
         */
        @SerializedName("primary") PRIMARY, @SerializedName("secondary") SECONDARY
    }
}
