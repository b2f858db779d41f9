package acm.push

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Copies the instance at construction. It throws NullPointerException if secret, cryptAlgorithms,
 * osVersion, appToken or bundleId is null.
 */
class RegisterRequest(acmAppInstance: AcmAppInstance) {
    @JsonKey("secret")
    private var secret: String

    @JsonKey("cryptalgos")
    private var cryptAlgorithms: String

    @JsonKey("osVendor")
    private var osVendor: Int

    @JsonKey("osVersion")
    private var osVersion: String

    @JsonKey("tokenType")
    private var tokenType: Int

    @JsonKey("appToken")
    private var appToken: String

    @JsonKey("bundleId")
    private var bundleId: String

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
