/*
 * Holds the three identifiers of a geofence registration as non-null lateinit strings. All three
 * are private, so no Kotlin code outside the class can set them, and filling them is left to the
 * JSON mapper. equals, hashCode and toString read all three, so each throws
 * UninitializedPropertyAccessException if any field is missing, for example when the JSON lacked
 * appRegistrationId.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EndpointGeofencePostRegistration : Serializable {


    @SerializedName("UID")
    private lateinit var UID: String

    @SerializedName("geofenceZoneUid")
    private lateinit var geofenceZoneUid: String

    @SerializedName("appRegistrationId")
    private lateinit var appRegistrationId: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndpointGeofencePostRegistration) return false

        if (UID != other.UID) return false
        if (geofenceZoneUid != other.geofenceZoneUid) return false
        if (appRegistrationId != other.appRegistrationId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = UID.hashCode()
        result = 31 * result + geofenceZoneUid.hashCode()
        result = 31 * result + appRegistrationId.hashCode()
        return result
    }

    override fun toString(): String {
        val UID = this.UID
        val geofenceZoneUid = this.geofenceZoneUid
        val appRegistrationId = this.appRegistrationId
        return "EndpointGeofencePostRegistration(UID=$UID, geofenceZoneUid=$geofenceZoneUid, appRegistrationId=$appRegistrationId)"
    }


}
