/*
 * Loading, failure with an optional message id, or success.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

sealed class UiState {
    data object Loading : UiState()
    data class Error(val messageId: Int?) : UiState()
    data object Success : UiState()
}
