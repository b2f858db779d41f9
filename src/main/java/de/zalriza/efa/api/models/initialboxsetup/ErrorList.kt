package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Errors defaults to null, so an empty object yields no list rather than an empty one.
 */
data class ErrorList(

    @JsonKey("errors")
    val errors: List<Error>? = null

) : Serializable
