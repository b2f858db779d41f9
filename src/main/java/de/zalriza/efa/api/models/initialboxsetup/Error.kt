package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Code is always required; field, message and extension may be missing.
 */
data class Error(

    @JsonKey("code")
    var code: Int,

    @JsonKey("field")
    var field: String?,

    @JsonKey("message")
    var message: String?,

    @JsonKey("extension")
    var extension: Any?

) : Serializable
