package errors

/**
 * The error kinds the switch details tell apart (written from SwitchDetailsViewModel.isErrorShownInline):
 * an offline device and an offline box connection.
 */
sealed interface AppError {
    sealed interface Device : AppError {
        data object Offline : Device
    }

    sealed interface Connection : AppError {
        data object Offline : Connection
    }
}
