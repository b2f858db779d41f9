package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Subscription status record. time and deviceUid are nullable and may be absent from a payload;
 * state must match one of the State JSON keys.
 */
data class EndpointSubscriptionState(
    @SerializedName ("UID") var UID: String,
    @SerializedName ("state") var state: State,
    @SerializedName ("time") var time: Int?,
    @SerializedName ("deviceUid") var deviceUid: String?
) : Serializable {

    /**
     * Wire values are the camelCase strings in each SerializedName, such as "dectPending" for
     * DECT_PENDING; changing a key string changes what is read and written, and a state string not
     * listed here has no matching constant.
     */
    enum class State {
        /// The subscription process is idle
        @SerializedName ("initial") INITIAL,

        /// Subscription mode for DECT connected Devices
        @SerializedName ("dectPending") DECT_PENDING,

        /// Subscription mode for Zigbee connected Devices
        @SerializedName ("zigbeePending") ZIGBEE_PENDING,

        /// Another subscription process is already running
        @SerializedName ("alreadyRunning") ALREADY_RUNNING,

        /// End user aborted the subscription process
        @SerializedName ("abortedByUser") ABORTED_BY_USER,

        /// The subscription timed out or the time for the operation is up
        @SerializedName ("timeout") TIMEOUT,

        /// The subscription process has failed, with an generic error code
        @SerializedName ("genericError") GENERIC_ERROR,

        /// The subscription succeeded
        @SerializedName ("success") SUCCESS,

        /// Unknown state
        @SerializedName ("unknown") UNKNOWN,
    }
}
