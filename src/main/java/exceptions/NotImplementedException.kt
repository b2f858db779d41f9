package exceptions

/**
 * Thrown by a callback default that the app must override for the mode it uses.
 */
class NotImplementedException(message: String) : RuntimeException(message)
