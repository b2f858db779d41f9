/*
 * Holds a geofence registration read from JSON, in which only UID is lateinit and the five other
 * fields stay null when absent. equals and hashCode cover the same six fields, and toString prints
 * all of them. Each of these methods reads UID and so throws if it was never set. The nested
 * GeofenceState lists the three states a registration can carry.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EndpointGeofenceGetRegistration:Serializable {

    @SerializedName("UID")
    private lateinit var UID: String

    @SerializedName("geofenceZoneUid")
    private var geofenceZoneUid : String? = null

    @SerializedName("appRegistrationId")
    private var appRegistrationId : String? = null

    @SerializedName("geofenceState")
    private var geofenceState : GeofenceState? = null

    /**
     * Kept as a nullable Int, so an absent time stays null rather than becoming 0, and equals
     * tells the two cases apart.
     */
    @SerializedName("lastEnterTime")
    private var lastEnterTime : Int? = null

    @SerializedName("lastLeaveTime")
    private var lastLeaveTime : Int? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndpointGeofenceGetRegistration) return false

        if (UID != other.UID) return false
        if (geofenceZoneUid != other.geofenceZoneUid) return false
        if (appRegistrationId != other.appRegistrationId) return false
        if (geofenceState != other.geofenceState) return false
        if (lastEnterTime != other.lastEnterTime) return false
        if (lastLeaveTime != other.lastLeaveTime) return false

        return true
    }

    /**
     * Starts from UID's hash and folds in each nullable field as 31 * result plus its hash, or
     * plus 0 when that field is null.
     */
    override fun hashCode(): Int {
        var result = UID.hashCode()
        result = 31 * result + (geofenceZoneUid?.hashCode() ?: 0)
        result = 31 * result + (appRegistrationId?.hashCode() ?: 0)
        result = 31 * result + (geofenceState?.hashCode() ?: 0)
        result = 31 * result + (lastEnterTime?.hashCode() ?: 0)
        result = 31 * result + (lastLeaveTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val UID = this.UID
        val geofenceZoneUid = this.geofenceZoneUid
        val appRegistrationId = this.appRegistrationId
        val geofenceState = this.geofenceState
        val lastEnterTime = this.lastEnterTime
        val lastLeaveTime = this.lastLeaveTime
        return "EndpointGeofenceGetRegistration(UID=$UID, geofenceZoneUid=$geofenceZoneUid, appRegistrationId=$appRegistrationId, geofenceState=$geofenceState, lastEnterTime=$lastEnterTime, lastLeaveTime=$lastLeaveTime)"
    }


    /**
     * SerializedName maps the lowercase wire strings to these constants; renaming a constant is safe,
     * changing a key string is not.
     */
    enum class GeofenceState{
        @SerializedName("entered")
        ENTERED,
        @SerializedName("left")
        LEFT,
        /**
         * With Gson, a string that matches none of these keys deserializes to null rather than to
         * UNKNOWN, and geofenceState, being nullable, accepts that null.
         */
        @SerializedName("unknown")
        UNKNOWN
    }

}
