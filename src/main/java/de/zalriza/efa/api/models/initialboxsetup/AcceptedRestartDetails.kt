package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * All fields are nullable because each JSON key may be absent from the response.
 */
data class AcceptedRestartDetails(

  @JsonKey("expectedDowntimeDuration") private var expectedDowntimeDuration: Int? = null,
  @JsonKey("newIpAddress") private var newIpAddress: String? = null,
  @JsonKey("newSSID") private var newSSID: String? = null,
  @JsonKey("newWifiPassword") private var newWifiPassword: String? = null

) : Serializable
