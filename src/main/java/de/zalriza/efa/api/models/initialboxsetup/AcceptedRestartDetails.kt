/*
 * Gson model of restart details: expected downtime, new IP address, SSID and Wi-Fi password. Each
 * stays null when its JSON key is absent.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AcceptedRestartDetails(

  @SerializedName("expectedDowntimeDuration") private var expectedDowntimeDuration: Int? = null,
  @SerializedName("newIpAddress") private var newIpAddress: String? = null,
  @SerializedName("newSSID") private var newSSID: String? = null,
  @SerializedName("newWifiPassword") private var newWifiPassword: String? = null

) : Serializable
