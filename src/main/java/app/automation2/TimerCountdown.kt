/*
 * Stores the countdown setting for one sub-device: whether the device turns on and the minute
 * count, either of which may be null.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.automation.StatusFlags

/**
 * The foreign key cascades both ways: deleting the parent timer row drops this row, and changing
 * its sub-device value rewrites this row's key.
 */
@Entity(
    tableName = DbConst.Table.TIMER_COUNTDOWN,
    foreignKeys = [
        ForeignKey(
            entity = Timer2::class,
            parentColumns = [DbConst.Column.SUBDEVICE_ID],
            childColumns = [DbConst.Column.SUBDEVICE_ID],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = [DbConst.Column.SUBDEVICE_ID], unique = true)
    ]
)
/**
 * Keying on the sub-device column, with a unique index on the same column, allows at most one
 * countdown row per sub-device.
 */
data class TimerCountdown(@PrimaryKey @ColumnInfo(name = DbConst.Column.SUBDEVICE_ID) val subDeviceId: String,
                          @ColumnInfo(name = DbConst.Column.TURN_ON) override val turnOn: Boolean?,
                          @ColumnInfo(name = DbConst.Column.MINUTES) override val minutes: Int?)
    : StatusFlags {
    companion object
}
