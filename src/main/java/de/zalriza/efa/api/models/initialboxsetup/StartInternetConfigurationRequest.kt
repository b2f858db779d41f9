package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Request body for internet initial setup configuration.
 *
 * @param access Access information
 * @param technology Technology information
 */
data class StartInternetConfigurationRequest(
    @JsonKey("access") private val access: Access? = null,
    @JsonKey("technology") private val technology: Technology? = null,
) : Serializable
