/*
 * Immutable description of one smart-home unit; the last five fields are optional and default to
 * null when not given.
 */
package de.zalriza.efa.api.models.smarthome.common

data class Unit(
    val uid: String,
    val ain: String,
    val name: String,
    val isGroupUnit: Boolean,
    val parentUid: String,
    val interfaces: Interfaces,
    val unitType: UnitType,
    val isConnected: Boolean? = null,
    val deviceUid: String? = null,
    val groupUid: String? = null,
    val icons: List<Int>? = null,
    val etsiId: Int? = null
)
