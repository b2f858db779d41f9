package request

import com.google.gson.annotations.SerializedName

/**
 * Body of the MFDN app registration call.
 */
class MfdnRegisterRequest(
    @SerializedName("registration_id") val registrationId: String,
    @SerializedName("algorithms") val algorithms: List<String>,
    @SerializedName("software_version") val softwareVersion: String?,
    @SerializedName("token") val token: String,
    @SerializedName("package") val androidPackageName: String,
    @SerializedName("sender_ids") val senderId: List<String>,
    @SerializedName("client_secret") val clientSecret: String,
    @SerializedName("notificationService") val notificationService: String,
    @SerializedName("platform_sdk_version") val platformSdkVersion: String,
    @SerializedName("platform_software_version") val platformSoftwareVersion: String,
)
