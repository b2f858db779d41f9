/*
 * Helpers that throw standard exceptions with a message. Each one always throws, but all except
 * illegalStateError declare Unit, so the compiler still treats code after those calls as
 * reachable.
 */
package app.errors

public fun throwIllegalArgument(message: String): Unit = throw IllegalArgumentException(message)

public fun throwIllegalState(message: String): Unit = throw IllegalStateException(message)

// Same as throwIllegalState, but usable where an expression is expected.
public fun illegalStateError(message: String): Nothing = throw IllegalStateException(message)

public fun throwIndexOutOfBounds(message: String): Unit = throw IndexOutOfBoundsException(message)

public fun throwUnsupportedOperation(message: String): Unit = throw UnsupportedOperationException(message)
