/*
 * Holds a latitude and a longitude as BigDecimal, both lateinit. equals and hashCode defer to
 * BigDecimal's own methods, which take scale into account, so a latitude of 52.5 and one of 52.50
 * are unequal and hash differently. All three overrides read both fields and throw if either was
 * never set.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class EndpointGeofenceZoneCoordinates : Serializable {


    @SerializedName("latitude")
    private lateinit var latitude: BigDecimal

    @SerializedName("longitude")
    private lateinit var longitude: BigDecimal

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndpointGeofenceZoneCoordinates) return false

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        val latitude = this.latitude
        val longitude = this.longitude
        return "EndpointGeofenceZoneCoordinates(latitude=$latitude, longitude=$longitude)"
    }


}
