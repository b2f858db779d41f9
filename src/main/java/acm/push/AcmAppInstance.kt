package acm.push

import android.os.Build
import com.google.gson.annotations.SerializedName as JsonKey
import java.util.concurrent.TimeUnit

class AcmAppInstance() {
    @JsonKey("secret")
    var secret: String? = null

    @JsonKey("cryptalgos")
    var cryptAlgorithms: String? = null

    @JsonKey("osVendor")
    var osVendor: Int = 0
        private set

    @JsonKey("tokenType")
    var tokenType: Int = 0
        private set

    @JsonKey("appToken")
    var appToken: String? = null

    @JsonKey("bundleId")
    var bundleId: String? = null

    @JsonKey("tokenRefreshTimestamp")
    var tokenRefreshTimestamp: Long = 0

    /**
     * Defaults to the device API level as text, e.g. "33".
     */
    @JsonKey("osVersion")
    var osVersion: String? = Build.VERSION.SDK_INT.toString()

    @JsonKey("tokenRefresh")
    var tokenRefresh = true

    /**
     * True when a refresh is flagged or the last refresh is over 30 days old. A timestamp of 0
     * always counts as stale.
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
