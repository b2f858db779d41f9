/*
 * Holds an optional model name, read from or written as JSON "modelName".
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MeshInformationPrimary(
    @SerializedName("modelName") val modelName: String? = null,
) : Serializable
