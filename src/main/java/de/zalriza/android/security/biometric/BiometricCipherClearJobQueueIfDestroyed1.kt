package de.zalriza.android.security.biometric

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import security.BiometricCipher

/**
 * Clears the cipher's pending jobs and stops observing once the lifecycle is destroyed.
 */
class BiometricCipherClearJobQueueIfDestroyed1(private val cipher: BiometricCipher) : LifecycleObserver {
	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	fun onDestroy() {
		// Pending jobs are dropped because nothing is left to run them once the owner is
		// destroyed.
		cipher.jobQueue.clear()
		// Unregistering here keeps the lifecycle from holding this observer, and through it the
		// cipher, after destruction.
		cipher.lifecycleOwner.lifecycle.removeObserver(this)
	}
}
