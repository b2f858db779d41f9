/*
 * Lets a fragment run its own step when the host activity handles a back press.
 */
package de.zalriza.android.smarthome.dashboard.fragments

interface BackHandler {
    fun handleBack()
}
