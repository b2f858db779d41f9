package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes

/**
 * Error may carry no message id, so callers need a fallback text.
 */
sealed class LoadState2 {
    data object Loading : LoadState2()
    data object Success : LoadState2()
    data class Error(
        @StringRes val messageId: Int?,
    ) : LoadState2()
}
