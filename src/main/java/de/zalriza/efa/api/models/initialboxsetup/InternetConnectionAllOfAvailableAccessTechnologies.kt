/*
 * Pairs an Access value with an isRebootRequired flag, written and read by Gson under those JSON
 * keys.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance only succeeds if its Access value is also Serializable.
 */
data class InternetConnectionAllOfAvailableAccessTechnologies (

    @SerializedName("access")
    var access: Access,

    @SerializedName("isRebootRequired")
    var isRebootRequired: Boolean

) : Serializable
