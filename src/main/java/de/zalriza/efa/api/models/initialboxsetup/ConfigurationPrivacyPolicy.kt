/*
 * Holds the privacy policy section's SetupState and two nullable flags, avmDataCollectionEnabled
 * and isAvmDataCollectionActive, each mapped from its same-named JSON key.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfigurationPrivacyPolicy(

    @SerializedName("setupState")
    var setupState: SetupState,

    @SerializedName("avmDataCollectionEnabled")
    var avmDataCollectionEnabled: Boolean?,

    @SerializedName("isAvmDataCollectionActive")
    var isAvmDataCollectionActive: Boolean?

) : Serializable
