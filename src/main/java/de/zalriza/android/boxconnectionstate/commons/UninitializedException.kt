/*
 * Signals that something was used before it was initialized, always with the fixed message below.
 */
package de.zalriza.android.boxconnectionstate.commons

class UninitializedException : IllegalStateException() {
    override val message: String
        get() = "Initialize before usage."
}
