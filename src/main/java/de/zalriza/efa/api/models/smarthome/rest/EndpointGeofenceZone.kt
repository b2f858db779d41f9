/*
 * Holds a geofence zone in which only UID is lateinit, while coordinates, radius, name and type
 * stay null when the JSON omits them. Unlike EndpointGeofencePostZone, radius is an Int?, so a
 * missing radius stays null and is not equal to an explicit 0. equals and hashCode cover the same
 * five fields, and a null field adds 0 to the hash. All three overrides throw if UID was never
 * set.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EndpointGeofenceZone : Serializable {

    @SerializedName("UID")
    private lateinit var UID: String

    @SerializedName("coordinates")
    private var coordinates: EndpointGeofenceZoneCoordinates? = null

    @SerializedName("radius")
    private var radius: Int? = null

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("type")
    private var type: Type? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndpointGeofenceZone) return false

        if (UID != other.UID) return false
        if (coordinates != other.coordinates) return false
        if (radius != other.radius) return false
        if (name != other.name) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = UID.hashCode()
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (radius?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val UID = this.UID
        val coordinates = this.coordinates
        val radius = this.radius
        val name = this.name
        val type = this.type
        return "EndpointGeofenceZone(UID=$UID, coordinates=$coordinates, radius=$radius, name=$name, type=$type)"
    }


    enum class Type{
        @SerializedName("home")
        HOME,
        @SerializedName("unknown")
        UNKNOWN,
    }

}
