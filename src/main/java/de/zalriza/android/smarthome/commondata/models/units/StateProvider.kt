/*
 * Exposes a single DeviceState and does not itself extend Unit.
 */
package de.zalriza.android.smarthome.commondata.models.units

interface StateProvider {
    val state: DeviceState
}
