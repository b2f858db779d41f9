/*
 * Holds one app installation's push registration state, read and written by Gson under the JSON
 * names in each @SerializedName. RegisterRequest and AcmAppTokenRecord copy their fields from it,
 * so the fields they read must be set before either one is built.
 */
package acm.push

import android.os.Build
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

class AcmAppInstance() {
    @SerializedName("secret")
    var secret: String? = null

    @SerializedName("cryptalgos")
    var cryptAlgorithms: String? = null

    /**
     * osVendor and tokenType can only be read from outside the class, but Gson still fills them
     * from JSON by reflection.
     */
    @SerializedName("osVendor")
    var osVendor: Int = 0
        private set

    @SerializedName("tokenType")
    var tokenType: Int = 0
        private set

    @SerializedName("appToken")
    var appToken: String? = null

    @SerializedName("bundleId")
    var bundleId: String? = null

    @SerializedName("tokenRefreshTimestamp")
    var tokenRefreshTimestamp: Long = 0

    @SerializedName("osVersion")
    var osVersion: String? = Build.VERSION.SDK_INT.toString()

    @SerializedName("tokenRefresh")
    var tokenRefresh = true

    /**
     * True when a refresh is flagged, or when more than 30 days (2,592,000,000 ms) have passed
     * since tokenRefreshTimestamp. With the default timestamp of 0, the second test holds at any
     * present-day clock.
     */
    fun shouldRefreshToken(): Boolean {
        return tokenRefresh || tokenRefreshTimestamp + TimeUnit.DAYS.toMillis(30) < System.currentTimeMillis()
    }

    override fun toString(): String {
        return "AcmAppInstance{" +
                "secret='" + secret + '\'' +
                ", cryptAlgorithms='" + cryptAlgorithms + '\'' +
                ", osVendor='" + osVendor + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", appTokenType='" + tokenType + '\'' +
                ", appToken='" + appToken + '\'' +
                ", bundleId='" + bundleId + '\'' +
                ", refreshAppToken=" + tokenRefresh +
                ", appTokenRefreshTimestamp=" + tokenRefreshTimestamp +
                '}'
    }
}
