/*
 * Stores a daily on/off window for one sub-device as two clock times counted in minutes since
 * midnight. Either time may be null, and the row follows its parent timer through cascading
 * deletes and updates.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.automation.RangeBounds

@Entity(
    tableName = DbConst.Table.TIMER_DAILY,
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
 * Times are plain minute counts, e.g. 07:30 is 450 and 22:00 is 1320. The sub-device column is
 * both the primary key and uniquely indexed, so each sub-device has one daily window at most.
 */
data class TimerDaily(@PrimaryKey @ColumnInfo(name = DbConst.Column.SUBDEVICE_ID) val subDeviceId: String,
                      @ColumnInfo(name=DbConst.Column.TURN_ON_MINUTES_SINCE_MIDNIGHT) override val turnOnTimeMinutesSinceMidnight: Int?,
                      @ColumnInfo(name=DbConst.Column.TURN_OFF_MINUTES_SINCE_MIDNIGHT) override val turnOffTimeMinutesSinceMidnight: Int?
                      ) : RangeBounds {
    companion object
}
