/*
 * Holds one box setup information response as a Gson-mapped, Java-serializable bean whose fields
 * are set after construction. Only status is non-null; it is lateinit, and every other field may
 * stay null when its key is absent. equals, hashCode and toString all read status directly, so
 * they throw UninitializedPropertyAccessException until status is set. Equality and hashing cover
 * all nine fields, which keeps the two consistent for use in sets and maps.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * InitialQuadeTixInformation
 *
 * @property status - Status of the box's set up process
 *
 * @property supportedLocations
 *
 * @property supportedInternetProviders - Information on the augmented TR-064 parameters of the
 * current provider
 *
 * @property location Returns information about the configured location, especially
 * areaCode and country code.
 *
 * @property configuration
 *
 * @property updateInformation
 *
 * @property supportedSipProviders - Information about the augmented SIP parameters of the
 * found SIP accounts
 *
 * @property meshInformation
 *
 * @property deviceInformation
 */
@Suppress("UsePropertyAccessSyntax")
public class InitialQuadeTixInformation : Serializable {

    /**
     * Must be assigned, by Gson or by hand, before equals, hashCode or toString is called. A JSON
     * body without "status" leaves it unset.
     */
    @SerializedName("status")
    public lateinit var status: SetupStatus
    @SerializedName("supportedLocations")
    public var supportedLocations: SupportedLocations? = null
    @SerializedName("supportedInternetProviders")
    public var supportedInternetProviders: List<SupportedInternetProviders>? = null
    @SerializedName("location")
    public var location: Location? = null
    @SerializedName("configuration")
    public var configuration: Configuration? = null
    @SerializedName("updateInformation")
    public var updateInformation: UpdateInformation? = null
    @SerializedName("supportedSipProviders")
    public var supportedSipProviders: List<CollectionOfNumbers>? = null
    @SerializedName("meshInformation")
    public var meshInformation: MeshInformation? = null
    @SerializedName("deviceInformation")
    public var deviceInformation: DeviceInformation? = null

    /**
     * Checks identity first, then type. It then compares the fields in declaration order and
     * returns false at the first mismatch. Two nulls count as equal, and lists compare element by
     * element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitialQuadeTixInformation) return false
        if (status != other.status) return false
        if (supportedLocations != other.supportedLocations) return false
        if (supportedInternetProviders != other.supportedInternetProviders) return false
        if (location != other.location) return false
        if (configuration != other.configuration) return false
        if (updateInformation != other.updateInformation) return false
        if (supportedSipProviders != other.supportedSipProviders) return false
        if (meshInformation != other.meshInformation) return false
        if (deviceInformation != other.deviceInformation) return false
        return true
    }

    /**
     * Seeds the result with the hash of status, then folds in each other field as 31 * result +
     * hash, with null counted as 0. For example, with every nullable field null the result is
     * status.hashCode() * 31^8, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (supportedLocations?.hashCode() ?: 0)
        result = 31 * result + (supportedInternetProviders?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (configuration?.hashCode() ?: 0)
        result = 31 * result + (updateInformation?.hashCode() ?: 0)
        result = 31 * result + (supportedSipProviders?.hashCode() ?: 0)
        result = 31 * result + (meshInformation?.hashCode() ?: 0)
        result = 31 * result + (deviceInformation?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field in declaration order, nested objects through their own toString; an unset
     * nullable field shows as null.
     */
    override fun toString(): String {
        return "InitialQuadeTixInformation(status=$status" +
                ", supportedLocations=$supportedLocations" +
                ", supportedInternetProviders=$supportedInternetProviders" +
                ", location=$location" +
                ", configuration=$configuration" +
                ", updateInformation=$updateInformation" +
                ", supportedSipProviders=$supportedSipProviders" +
                ", meshInformation=$meshInformation" +
                ", deviceInformation=$deviceInformation)"
    }
}
