/*
 * Holds the title and the nullable icon id shown for one selected action.
 */
package de.zalriza.android.smarthome.geofencing.creation

internal data class SelectedActionsListItemData(
    val iconId: Int?,
    val title: String,
)
