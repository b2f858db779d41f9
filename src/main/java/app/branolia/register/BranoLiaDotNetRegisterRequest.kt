/*
 * Holds the body of a registration request. Gson serializes it using the snake_case keys from
 * @SerializedName, so renaming the Kotlin properties leaves the JSON unchanged.
 */
package app.branolia.register

import com.google.gson.annotations.SerializedName

data class BranoLiaDotNetRegisterRequest(

    @SerializedName("message_secret")
    val secret: String,

    @SerializedName("message_cryptalgos")
    val cryptAlgorithms: List<String>,

    @SerializedName("client_name")
    val clientName: String,

    @SerializedName("registration_token")
    val appToken: String,

    @SerializedName("software_id")
    val bundleId: String,

    @SerializedName("redirect_uris")
    val redirectUris: List<String>,

    @SerializedName("software_version")
    val softwareVersion: String,

    @SerializedName("os_vendor")
    val osVendor: String,

    @SerializedName("os_version")
    val osVersion: String,

    @SerializedName("token_type")
    val tokenType: String
) {
    /**
     * The empty companion lets extension functions be called on the class name itself.
     */
    companion object
}
