/*
 * Two callbacks: remote access was enabled, or it was dismissed.
 */
package de.zalriza.android.smarthome.setup.viewmodel

interface RemoteAccessCallbacks {
    fun onRemoteAccessEnabled()
    fun onRemoteAccessDismissed()
}
