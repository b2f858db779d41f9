package acm.push

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Requires appToken and osVersion to be set; a null in either throws NullPointerException.
 */
internal class AcmAppTokenRecord(acmAppInstance: AcmAppInstance) {
    @JsonKey("tokenType")
    private var tokenType: Int

    @JsonKey("appToken")
    private var appToken: String

    @JsonKey("osVersion")
    private var osVersion: String

    init {
        tokenType = acmAppInstance.tokenType
        appToken = acmAppInstance.appToken!!
        osVersion = acmAppInstance.osVersion!!
    }
}
