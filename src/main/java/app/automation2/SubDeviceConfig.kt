/*
 * Room entity that holds one device's settings for a template: a list of thermostat unit types and
 * an optional timer. Rows belong to a Template2 and to a SubDevice.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.TypeConverters
import thermostat.ThermostatUnitType

@Entity(
    tableName = "automation_sub_device_configs",
    foreignKeys = [
        ForeignKey(
            entity = Template2::class,
            parentColumns = ["id"],
            childColumns = ["scenario_id"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.RESTRICT
        ),
        ForeignKey(
            entity = SubDevice::class,
            parentColumns = ["id"],
            childColumns = ["device_id"],
            onDelete = ForeignKey.RESTRICT,
            onUpdate = ForeignKey.RESTRICT
        )
    ],
    primaryKeys = ["scenario_id", "device_id"]
)
/**
 * These converter classes turn the ThermostatUnitType list and the Timer2 value into column values
 * and back.
 */
@TypeConverters(
    ThermostatUnitType::class,
    Timer2::class
)
data class SubDeviceConfig(
    @ColumnInfo(name = "device_id", index = true)
    private val id: String,
    val units: List<ThermostatUnitType>,
    val timer: Timer2?
)
