package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * InternetConnectionAccessTypes
 *
 * @property accessType
 *
 * @property isRebootRequired Indicates if the box needs a reboot to activate the access type change. If false
 * no flag is set in the JSON object.
 *
 * @property accessTechnologies Array of possible access technologies with additional information. If the array
 * is present at least one object is in it.
 */
@Suppress("UsePropertyAccessSyntax")
public class InternetConnectionAccessTypes : Serializable {

    @SerializedName("accessType")
    public lateinit var accessType: Access
    /**
     * Null here means the flag was absent; per the property docs an absent flag means no reboot is
     * needed.
     */
    @SerializedName("isRebootRequired")
    public var isRebootRequired: Boolean? = null
    /**
     * Per the property docs, when present the list holds at least one entry, so null rather than
     * an empty list marks absence.
     */
    @SerializedName("accessTechnologies")
    public var accessTechnologies: List<InternetConnectionAccessTechnologies>? = null

    /**
     * Compares accessType, the reboot flag and the technology list; list order matters for
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternetConnectionAccessTypes) return false
        if (accessType != other.accessType) return false
        if (isRebootRequired != other.isRebootRequired) return false
        if (accessTechnologies != other.accessTechnologies) return false
        return true
    }

    override fun hashCode(): Int {
        // accessType is lateinit and read unguarded, so it must be set before hashing.
        var result = accessType.hashCode()
        result = 31 * result + (isRebootRequired?.hashCode() ?: 0)
        result = 31 * result + (accessTechnologies?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InternetConnectionAccessTypes(" +
                "accessType=$accessType" +
                ", isRebootRequired=$isRebootRequired" +
                ", accessTechnologies=$accessTechnologies" +
                ")"
    }
}
