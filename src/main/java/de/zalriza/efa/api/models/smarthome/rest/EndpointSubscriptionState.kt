package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Subscription status record. time and deviceUid are nullable and may be absent from a payload;
 * state must match one of the State JSON keys.
 */
data class EndpointSubscriptionState(
    @JsonKey ("UID") var UID: String,
    @JsonKey ("state") var state: State,
    @JsonKey ("time") var time: Int?,
    @JsonKey ("deviceUid") var deviceUid: String?
) : Serializable {

    /**
     * Wire values are the camelCase strings in each JsonKey, such as "dectPending" for
     * DECT_PENDING; changing a key string changes what is read and written, and a state string not
     * listed here has no matching constant.
     */
    enum class State {
        /// The subscription process is idle
        @JsonKey ("initial") INITIAL,

        /// Subscription mode for DECT connected Devices
        @JsonKey ("dectPending") DECT_PENDING,

        /// Subscription mode for Zigbee connected Devices
        @JsonKey ("zigbeePending") ZIGBEE_PENDING,

        /// Another subscription process is already running
        @JsonKey ("alreadyRunning") ALREADY_RUNNING,

        /// End user aborted the subscription process
        @JsonKey ("abortedByUser") ABORTED_BY_USER,

        /// The subscription timed out or the time for the operation is up
        @JsonKey ("timeout") TIMEOUT,

        /// The subscription process has failed, with an generic error code
        @JsonKey ("genericError") GENERIC_ERROR,

        /// The subscription succeeded
        @JsonKey ("success") SUCCESS,

        /// Unknown state
        @JsonKey ("unknown") UNKNOWN,
    }
}
