/*
 * Common base for the routine, scenario and template selection items, each identified by a string
 * id.
 */
package de.zalriza.android.smarthome.geofencing.composables

sealed class SelectionItem{
    abstract val id: String
    abstract val isSelected: Boolean
}
