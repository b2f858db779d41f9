/*
 * Holds one endpoint unit as read from JSON, with thirteen fields: UID, ain, icons, unitType,
 * parentUid, name and interfaces are lateinit, and the rest are nullable or defaulted. Only UID,
 * interfaces and timer can be read from outside, and their private setters leave assigning them to
 * the mapper. equals, hashCode and toString all walk the same thirteen fields, so two equal
 * objects also hash alike. Each of these three methods reads every lateinit field, so each throws
 * if any of them was never set.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Fields are filled by the JSON mapper through SerializedName, not by a constructor, so a lateinit member
 * read before it is set throws UninitializedPropertyAccessException.
 */
class EndpointConfigurationUnit : Serializable {

    @SerializedName("UID")
    lateinit var UID: String
        private set

    @SerializedName("ain")
    private lateinit var ain: String

    @SerializedName("icons")
    private lateinit var icons: List<Int>

    @SerializedName("isConnected")
    private var isConnected: Boolean = false

    @SerializedName("unitType")
    private lateinit var unitType: TypeUnitType

    @SerializedName("isGroupUnit")
    private var isGroupUnit: Boolean = false

    @SerializedName("parentUid")
    private lateinit var parentUid: String

    @SerializedName("name")
    private lateinit var name: String

    @SerializedName("statistics")
    private var statistics: HelperStatisticsUnit? = null

    @SerializedName("interfaces")
    lateinit var interfaces: IFUnitInterfacesConfig
        private set

    @SerializedName("deviceUid")
    private var deviceUid: String? = null

    @SerializedName("groupUid")
    private var groupUid: String? = null

    @SerializedName("timer")
    var timer: HelperUnitTimer? = null
        private set


    /**
     * Identity decides first; otherwise every field must match, so two units that share a UID but
     * differ in, say, name are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndpointConfigurationUnit) return false
        if (UID != other.UID) return false
        if (ain != other.ain) return false
        if (icons != other.icons) return false
        if (isConnected != other.isConnected) return false
        if (unitType != other.unitType) return false
        if (isGroupUnit != other.isGroupUnit) return false
        if (parentUid != other.parentUid) return false
        if (name != other.name) return false
        if (interfaces != other.interfaces) return false
        if (deviceUid != other.deviceUid) return false
        if (groupUid != other.groupUid) return false
        if (timer != other.timer) return false
        if (statistics != other.statistics) return false
        return true
    }

    /**
     * Folds each field in with the multiply-by-31 step and uses 0 for a null field; for example, a
     * running result of 1 followed by a field hash of 2 gives 31 * 1 + 2 = 33, and Int overflow
     * simply wraps around.
     */
    override fun hashCode(): Int {
        var result = UID.hashCode()
        result = 31 * result + ain.hashCode()
        result = 31 * result + icons.hashCode()
        result = 31 * result + isConnected.hashCode()
        result = 31 * result + unitType.hashCode()
        result = 31 * result + isGroupUnit.hashCode()
        result = 31 * result + parentUid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + interfaces.hashCode()
        result = 31 * result + (deviceUid?.hashCode() ?: 0)
        result = 31 * result + (groupUid?.hashCode() ?: 0)
        result = 31 * result + (timer?.hashCode() ?: 0)
        result = 31 * result + (statistics?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Copies each field into a local before building the string; copying an unset lateinit
        // field throws here, so toString cannot be used on a half-filled instance.
        val UID = this.UID
        val ain = this.ain
        val icons = this.icons
        val isConnected = this.isConnected
        val unitType = this.unitType
        val isGroupUnit = this.isGroupUnit
        val parentUid = this.parentUid
        val name = this.name
        val interfaces = this.interfaces
        val deviceUid = this.deviceUid
        val groupUid = this.groupUid
        val timer = this.timer
        val statistics = this.statistics

        return "EndpointConfigurationUnit(UID=$UID, ain=$ain, icons=$icons, isConnected=$isConnected, unitType=$unitType, isGroupUnit=$isGroupUnit, parentUid=$parentUid, name=$name, interfaces=$interfaces, deviceUid=$deviceUid, groupUid=$groupUid, timer=$timer, statistics=$statistics)"
    }


}
