/*
 * Copies the token type, app token and OS version from an AcmAppInstance for Gson output. Building
 * it throws if appToken or osVersion is null.
 */
package acm.push

import com.google.gson.annotations.SerializedName

internal class AcmAppTokenRecord(acmAppInstance: AcmAppInstance) {
    @SerializedName("tokenType")
    private var tokenType: Int

    @SerializedName("appToken")
    private var appToken: String

    @SerializedName("osVersion")
    private var osVersion: String

    init {
        tokenType = acmAppInstance.tokenType
        appToken = acmAppInstance.appToken!!
        osVersion = acmAppInstance.osVersion!!
    }
}
