/*
 * Holds a geofence zone with required coordinates, name and UID, a radius and an optional type.
 * equals and hashCode cover all five fields, and coordinates are compared through the equals of
 * EndpointGeofenceZoneCoordinates.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EndpointGeofencePostZone : Serializable {


    @SerializedName("coordinates")
    private lateinit var coordinates: EndpointGeofenceZoneCoordinates

    /**
     * A plain Int that defaults to 0, so JSON without a radius leaves 0 here, and a zone with no
     * radius equals one whose radius was given as 0.
     */
    @SerializedName("radius")
    private var radius: Int = 0

    @SerializedName("name")
    private lateinit var name: String

    @SerializedName("UID")
    private lateinit var UID: String

    @SerializedName("type")
    private var type: Type? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndpointGeofencePostZone) return false

        if (coordinates != other.coordinates) return false
        if (radius != other.radius) return false
        if (name != other.name) return false
        if (UID != other.UID) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coordinates.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + UID.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val coordinates = this.coordinates
        val radius = this.radius
        val name = this.name
        val UID = this.UID
        val type = this.type
        return "EndpointGeofencePostZone(coordinates=$coordinates, radius=$radius, name=$name, UID=$UID, type=$type)"
    }


    /**
     * Uses the same wire keys as EndpointGeofenceZone.Type but is a separate type, so values of
     * the two enums cannot be assigned or compared across the classes without mapping.
     */
    enum class Type{
        @SerializedName("home")
        HOME,
        @SerializedName("unknown")
        UNKNOWN
    }

}
