package de.zalriza.android.smarthome.details.viewmodel.configuration

/**
 * Lock state of a device, either as chosen by the user or as confirmed.
 */
sealed class LockState {
    /**
     * Both subclasses carry the same flag, so callers can read isLocked without checking which
     * state applies.
     */
    abstract val isLocked: Boolean

    data class SetByUser(override val isLocked: Boolean) : LockState()
    data class Success(override val isLocked: Boolean) : LockState()
}
