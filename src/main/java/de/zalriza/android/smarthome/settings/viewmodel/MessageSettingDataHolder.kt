/*
 * Holds one settings row: an item id, two labels and its notify flag.
 */
package de.zalriza.android.smarthome.settings.viewmodel

data class MessageSettingDataHolder(
    val id: String,
    val title: String,
    val subTitle: String,
    val isChecked: Boolean,
)
