/*
 * Gson model of one internet provider entry, nesting Access, Authentication, MultiWanMode and
 * UpstreamWifi objects. Only uID, providerName and providerDisplayLevel are required; the other
 * fourteen fields default to null.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

/**
 * The property uID maps to the JSON key UID, because Gson goes by the annotation rather than the
 * Kotlin name. With Gson's default settings, fields left null are omitted when serialized.
 */
data class SupportedInternetProvider(
    @field:SerializedName("UID")
    private val uID: String,

    @field:SerializedName("providerName")
    private val providerName: String,

    @field:SerializedName("providerDisplayLevel")
    private val providerDisplayLevel: Int,

    @field:SerializedName("tariffName")
    private val tariffName: String? = null,

    @field:SerializedName("isRebootNeeded")
    private val isRebootNeeded: Boolean? = null,

    @field:SerializedName("access")
    private val access: List<Access>? = null,

    @field:SerializedName("authentication")
    private val authentication: Authentication? = null,

    @field:SerializedName("accessPointName")
    private val accessPointName: String? = null,

    @field:SerializedName("triggerConnectivityCheck")
    private val triggerConnectivityCheck: Boolean? = null,

    @field:SerializedName("isFlatrate")
    private val isFlatrate: Boolean? = null,

    @field:SerializedName("multiWanMode")
    private val multiWanMode: MultiWanMode? = null,

    @field:SerializedName("friendlyName")
    private val friendlyName: String? = null,

    @field:SerializedName("speedUpstream")
    private val speedUpstream: Int? = null,

    @field:SerializedName("speedDownstream")
    private val speedDownstream: Int? = null,

    @field:SerializedName("upstreamWifi")
    private val upstreamWifi: UpstreamWifi? = null,

    @field:SerializedName("vlanId")
    private val vlanId: Int? = null,

    @field:SerializedName("vlanPriority")
    private val vlanPriority: Int? = null
)
