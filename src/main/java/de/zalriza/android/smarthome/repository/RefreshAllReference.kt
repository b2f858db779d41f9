/*
 * Wraps a repository's refreshAll call as a no-argument function value.
 */
package de.zalriza.android.smarthome.repository

internal class RefreshAllReference(private val receiver: SmartHomeRepositoryImpl) : () -> Unit {
    override fun invoke() {
        receiver.refreshAll()
    }
}
