package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes

/**
 * Loading state of an entity: [ErrorState], [SuccessState] or [LoadingState].
 */
sealed class LoadState {
    /** error has occurred **/
    data class ErrorState(
        @StringRes val messageId: Int,
    ) : LoadState() {
        /**
         * Overridden to log only the string resource id; the message text is resolved elsewhere
         * from messageId.
         */
        override fun toString(): String = "Error(messageId=$messageId)"
    }

    /** entity has been loaded successfully **/
    data object SuccessState : LoadState() {
        /**
         * Gives a short fixed name in logs and debug output instead of the default data object
         * text.
         */
        override fun toString(): String = "Success"
    }

    /** entity currently being loaded **/
    data object LoadingState : LoadState() {
        override fun toString(): String = "Loading"
    }
}
