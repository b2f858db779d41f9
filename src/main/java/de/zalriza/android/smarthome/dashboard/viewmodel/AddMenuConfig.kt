/*
 * Four flags that decide which add-menu entries show: the parent, the sub-items and two group
 * sub-items.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

data class AddMenuConfig(
    val showParentMenuItem: Boolean,
    val showSubMenuItems: Boolean,
    val showSubMenuItemThermostatGroup: Boolean,
    val showSubMenuItemSwitchBulbGroup: Boolean,
)
