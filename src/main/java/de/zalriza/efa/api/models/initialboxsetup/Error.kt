/*
 * Describes one error from JSON: a required integer code plus an optional field, a message and an
 * untyped extension payload.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Error(

    @SerializedName("code")
    var code: Int,

    @SerializedName("field")
    var field: String?,

    @SerializedName("message")
    var message: String?,

    @SerializedName("extension")
    var extension: Any?

) : Serializable
