package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only uID, providerName and providerDisplayLevel are required; every other field defaults to
 * null. The key for uID is "UID", which differs in case from the property. vlanId and vlanPriority
 * carry no range check.
 */
data class SupportedInternetProvider(
    @field:c_2("UID")
    private val uID: String,

    @field:c_2("providerName")
    private val providerName: String,

    @field:c_2("providerDisplayLevel")
    private val providerDisplayLevel: Int,

    @field:c_2("tariffName")
    private val tariffName: String? = null,

    @field:c_2("isRebootNeeded")
    private val isRebootNeeded: Boolean? = null,

    @field:c_2("access")
    private val access: List<Access>? = null,

    @field:c_2("authentication")
    private val authentication: Authentication? = null,

    @field:c_2("accessPointName")
    private val accessPointName: String? = null,

    @field:c_2("triggerConnectivityCheck")
    private val triggerConnectivityCheck: Boolean? = null,

    @field:c_2("isFlatrate")
    private val isFlatrate: Boolean? = null,

    @field:c_2("multiWanMode")
    private val multiWanMode: MultiWanMode? = null,

    @field:c_2("friendlyName")
    private val friendlyName: String? = null,

    @field:c_2("speedUpstream")
    private val speedUpstream: Int? = null,

    @field:c_2("speedDownstream")
    private val speedDownstream: Int? = null,

    @field:c_2("upstreamWifi")
    private val upstreamWifi: UpstreamWifi? = null,

    @field:c_2("vlanId")
    private val vlanId: Int? = null,

    @field:c_2("vlanPriority")
    private val vlanPriority: Int? = null
)
