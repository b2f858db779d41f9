/*
 * Holds one switch event: the entity's name and whether it was reported on.
 */
package de.zalriza.android.smarthome.utils

data class SwitchData(val entityName: String, val state: Boolean)
