/*
 * Pairs the phone section's SetupState with a nullable list of CollectionOfNumbers from the
 * numbers key.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfigurationPhone(

    @SerializedName("setupState")
    var setupState: SetupState,

    @SerializedName("numbers")
    var numbers: List<CollectionOfNumbers>?

) : Serializable
