/*
 * Declares a contract for objects that report an integer index.
 */
package de.zalriza.android.smarthome.deviceinstallation.models

interface IdProvider {
    fun getIndex(): Int
}
