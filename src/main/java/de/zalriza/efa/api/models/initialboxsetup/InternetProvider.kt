/*
 * Holds one internet provider entry of the initial box setup as a Gson-mapped, Java-serializable
 * object with only nullable private fields. Gson fills the fields by reflection from the JSON keys
 * named in each SerializedName annotation, so a missing key leaves its field null. equals,
 * hashCode and toString all cover the same eighteen fields in declaration order, giving value
 * semantics for comparisons, hash-based collections and logging.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance also writes the nested setupState, status, access,
 * authentication, multiWanMode and upstreamWifi objects, so it succeeds only if their types are
 * serializable as well.
 */
class InternetProvider : Serializable {

    /**
     * The JSON key is the upper-case "UID", matching the property name exactly.
     */
    @SerializedName("UID")
    private var UID: String? = null

    @SerializedName("setupState")
    private var setupState: SetupState? = null

    @SerializedName("status")
    private var status: ProviderStatus? = null

    @SerializedName("failureReason")
    private var failureReason: Int? = null

    @SerializedName("tariffUid")
    private var tariffUid: String? = null

    @SerializedName("triggerConnectivityCheck")
    private var triggerConnectivityCheck: Boolean? = null
    @SerializedName("access")
    private var access: Access? = null
    @SerializedName("authentication")
    private var authentication: ProviderParameterAuthentication? = null
    @SerializedName("accessPointName")
    private var accessPointName: String? = null
    @SerializedName("isFlatRate")
    private var isFlatRate: Boolean? = null
    @SerializedName("multiWanMode")
    private var multiWanMode: MultiWanMode? = null
    @SerializedName("friendlyName")
    private var friendlyName: String? = null
    @SerializedName("speedUpstream")
    private var speedUpstream: Int? = null
    @SerializedName("speedDownstream")
    private var speedDownstream: Int? = null
    @SerializedName("upstreamWifi")
    private var upstreamWifi: ProviderParameterUpstreamWifi? = null
    @SerializedName("vlanId")
    private var vlanId: Int? = null
    @SerializedName("vlanPriority")
    private var vlanPriority: Int? = null
    @SerializedName("areaCode")
    private var areaCode: String? = null

    /**
     * Two instances are equal only when all eighteen fields match; Kotlin's != calls equals
     * null-safely, so two nulls count as equal and nested objects compare by their own equals. A
     * field added to the class must also be added here, in hashCode and in toString, or equal
     * objects could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final by default, so this check only admits other InternetProvider
        // instances.
        if (other !is InternetProvider) return false

        if (UID != other.UID) return false
        if (setupState != other.setupState) return false
        if (status != other.status) return false
        if (failureReason != other.failureReason) return false
        if (tariffUid != other.tariffUid) return false
        if (triggerConnectivityCheck != other.triggerConnectivityCheck) return false
        if (access != other.access) return false
        if (authentication != other.authentication) return false
        if (accessPointName != other.accessPointName) return false
        if (isFlatRate != other.isFlatRate) return false
        if (multiWanMode != other.multiWanMode) return false
        if (friendlyName != other.friendlyName) return false
        if (speedUpstream != other.speedUpstream) return false
        if (speedDownstream != other.speedDownstream) return false
        if (upstreamWifi != other.upstreamWifi) return false
        if (vlanId != other.vlanId) return false
        if (vlanPriority != other.vlanPriority) return false
        if (areaCode != other.areaCode) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying the running result by 31 before
     * adding each one. An instance with every field null hashes to 0, since 31 * 0 + 0 stays 0 at
     * each step, and Int overflow wraps silently rather than failing.
     */
    override fun hashCode(): Int {
        // Like equals, this accepts null in every field. Each field falls back to 0 when null.
        var result = UID?.hashCode() ?: 0
        result = 31 * result + (setupState?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (failureReason?.hashCode() ?: 0)
        result = 31 * result + (tariffUid?.hashCode() ?: 0)
        result = 31 * result + (triggerConnectivityCheck?.hashCode() ?: 0)
        result = 31 * result + (access?.hashCode() ?: 0)
        result = 31 * result + (authentication?.hashCode() ?: 0)
        result = 31 * result + (accessPointName?.hashCode() ?: 0)
        result = 31 * result + (isFlatRate?.hashCode() ?: 0)
        result = 31 * result + (multiWanMode?.hashCode() ?: 0)
        result = 31 * result + (friendlyName?.hashCode() ?: 0)
        result = 31 * result + (speedUpstream?.hashCode() ?: 0)
        result = 31 * result + (speedDownstream?.hashCode() ?: 0)
        result = 31 * result + (upstreamWifi?.hashCode() ?: 0)
        result = 31 * result + (vlanId?.hashCode() ?: 0)
        result = 31 * result + (vlanPriority?.hashCode() ?: 0)
        result = 31 * result + (areaCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field as name=value inside InternetProvider(...), with nested objects rendered
     * by their own toString and null fields shown as "null".
     */
    override fun toString(): String {
        return "InternetProvider(UID=$UID, setupState=$setupState, status=$status, " +
                "failureReason=$failureReason, tariffUid=$tariffUid, " +
                "triggerConnectivityCheck=$triggerConnectivityCheck, access=$access, " +
                "authentication=$authentication, accessPointName=$accessPointName, " +
                "isFlatRate=$isFlatRate, multiWanMode=$multiWanMode, friendlyName=$friendlyName, " +
                "speedUpstream=$speedUpstream, speedDownstream=$speedDownstream, " +
                "upstreamWifi=$upstreamWifi, vlanId=$vlanId, vlanPriority=$vlanPriority, areaCode=$areaCode)"
    }
}
