/*
 * Tracks an operation as loading, plain success, or error carrying a message id.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

sealed class OperationState {
    data object Loading : OperationState()
    data object Success : OperationState()
    data class Error(val messageId: Int) : OperationState()
}
