/*
 * Pairs a Technology with a flag saying whether switching to it needs a reboot, as a Gson-mapped
 * bean. technology is lateinit and must be set before equals, hashCode or toString runs.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * InternetConnectionAccessTechnologies
 *
 * @property technology
 *
 * @property isRebootRequired
 */
@Suppress("UsePropertyAccessSyntax")
public class InternetConnectionAccessTechnologies : Serializable {

    @SerializedName("technology")
    public lateinit var technology: Technology
    /**
     * Non-null with default false. Gson creates the object through its no-argument constructor, so
     * a missing key leaves false.
     */
    @SerializedName("isRebootRequired")
    public var isRebootRequired: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternetConnectionAccessTechnologies) return false
        if (technology != other.technology) return false
        if (isRebootRequired != other.isRebootRequired) return false
        return true
    }

    /**
     * Combines the hash of technology with the hash of the flag as 31 * a + b.
     */
    override fun hashCode(): Int {
        var result = technology.hashCode()
        result = 31 * result + isRebootRequired.hashCode()
        return result
    }

    override fun toString(): String {
        return "InternetConnectionAccessTechnologies(" +
                "technology=$technology" +
                ", isRebootRequired=$isRebootRequired" +
                ")"
    }
}
