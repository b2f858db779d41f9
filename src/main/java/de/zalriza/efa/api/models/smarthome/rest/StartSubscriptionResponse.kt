package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StartSubscriptionResponse : Serializable {
  // Set by the JSON deserializer
  @SerializedName("subscriptionUid")
  private var subscriptionUid: String? = null

  /**
   * Equality rests only on subscriptionUid.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is StartSubscriptionResponse) {
      return false
    }
    return subscriptionUid == other.subscriptionUid
  }

  /**
   * A null subscriptionUid hashes as 0, as equals treats two null uids as equal.
   */
  override fun hashCode(): Int = subscriptionUid?.hashCode() ?: 0

  override fun toString(): String = "StartSubscriptionResponse(subscriptionUid=$subscriptionUid)"
}
