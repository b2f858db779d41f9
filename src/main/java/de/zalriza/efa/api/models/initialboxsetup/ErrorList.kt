/*
 * Wraps a nullable list of Error under errors, which stays null when the key is absent.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorList(

    @SerializedName("errors")
    val errors: List<Error>? = null

) : Serializable
