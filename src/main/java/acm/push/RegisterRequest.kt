/*
 * Builds the JSON body for registering an app instance by copying seven fields from an
 * AcmAppInstance under the same Gson names.
 */
package acm.push

import com.google.gson.annotations.SerializedName

class RegisterRequest(acmAppInstance: AcmAppInstance) {
    @SerializedName("secret")
    private var secret: String

    @SerializedName("cryptalgos")
    private var cryptAlgorithms: String

    @SerializedName("osVendor")
    private var osVendor: Int

    @SerializedName("osVersion")
    private var osVersion: String

    @SerializedName("tokenType")
    private var tokenType: Int

    @SerializedName("appToken")
    private var appToken: String

    @SerializedName("bundleId")
    private var bundleId: String

    /**
     * Each nullable source field is forced with !!. Building a request throws if secret,
     * cryptAlgorithms, osVersion, appToken or bundleId is null, so set them all on the instance
     * first.
     */
    init {
        secret = acmAppInstance.secret!!
        cryptAlgorithms = acmAppInstance.cryptAlgorithms!!
        osVendor = acmAppInstance.osVendor
        osVersion = acmAppInstance.osVersion!!
        tokenType = acmAppInstance.tokenType
        appToken = acmAppInstance.appToken!!
        bundleId = acmAppInstance.bundleId!!
    }
}
