package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Request body for internet initial setup configuration.
 *
 * @param access Access information
 * @param technology Technology information
 */
data class StartInternetConfigurationRequest(
    @SerializedName("access") private val access: Access? = null,
    @SerializedName("technology") private val technology: Technology? = null,
) : Serializable
