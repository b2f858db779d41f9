/*
 * Model of a client registration reply, built from JSON text or from a Retrofit response body.
 * fromResponse reads the body bytes, decodes them as text and passes that to fromJson, which fills
 * the private fields by Gson reflection. equals and hashCode use the same six fields, so equal
 * results always hash equally. toString writes the object back out as JSON.
 */
package acm.push

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.nio.charset.Charset
import okhttp3.ResponseBody
import retrofit2.Response

class RegisterResult {
    @SerializedName("token_endpoint_auth_method")
    private var tokenEndpointAuthMethod: String? = null

    @SerializedName("client_id")
    private var clientId: String? = null

    @SerializedName("response_types")
    private var responseTypes: List<String>? = null

    @SerializedName("client_id_issued_at")
    private var clientIdIssuedAt: Long = 0

    @SerializedName("client_secret_expires_at")
    private var clientSecretExpiresAt: Long = 0

    @SerializedName("grant_types")
    private var grantTypes: List<String>? = null

    /**
     * Compares all six fields. Lists compare element by element in order, so the same grant types
     * in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterResult) return false
        if (tokenEndpointAuthMethod != other.tokenEndpointAuthMethod) return false
        if (clientId != other.clientId) return false
        if (responseTypes != other.responseTypes) return false
        if (clientIdIssuedAt != other.clientIdIssuedAt) return false
        if (clientSecretExpiresAt != other.clientSecretExpiresAt) return false
        return grantTypes == other.grantTypes
    }

    override fun hashCode(): Int {
        // A nullable field that is not set hashes as 0, so a partly filled result can still be
        // hashed.
        var result = tokenEndpointAuthMethod?.hashCode() ?: 0
        result = 31 * result + (clientId?.hashCode() ?: 0)
        result = 31 * result + (responseTypes?.hashCode() ?: 0)
        // Long.hashCode folds the high 32 bits into the low ones, so timestamps that differ only
        // above bit 31 still change the hash.
        result = 31 * result + clientIdIssuedAt.hashCode()
        result = 31 * result + clientSecretExpiresAt.hashCode()
        result = 31 * result + (grantTypes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Uses the same Gson field names as fromJson, so this output can be parsed back into an
        // equal RegisterResult.
        return GsonBuilder().create().toJson(this)
    }

    companion object {
        /**
         * Gson returns null for null or empty input, and Kotlin's null check on the non-null
         * return type then throws instead of returning.
         */
        fun fromJson(json: String?): RegisterResult {
            return GsonBuilder().create().fromJson(json, RegisterResult::class.java)
        }

        /**
         * Retrofit gives a null body for non-success responses, which leads to the null case in
         * fromJson. bytes() consumes the body, so a second call on the same response cannot read
         * it again. The text is decoded with the device's default charset, not a charset taken
         * from the response.
         */
        fun fromResponse(response: Response<ResponseBody>): RegisterResult {
            val registerResponseString = response.body()?.bytes()
                ?.toString(Charset.defaultCharset())
            return fromJson(registerResponseString)
        }
    }
}
