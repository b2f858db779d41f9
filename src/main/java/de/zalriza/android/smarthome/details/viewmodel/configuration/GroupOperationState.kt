/*
 * Tracks a group operation as loading, success with an optional new group id, or error.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

sealed class GroupOperationState {
    data object Loading : GroupOperationState()
    data class Success(val newGroupId: String?) : GroupOperationState()
    data class Error(val messageId: Int) : GroupOperationState()
}
