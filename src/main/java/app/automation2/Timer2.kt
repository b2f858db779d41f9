/*
 * Holds a sub-device's timer setting in Room, keyed by sub-device and timer mode, and gathers the
 * matching timer detail rows through its relation fields. Each relation matches rows on the
 * sub-device column only, so every mode row for one sub-device sees the same detail rows. Deleting
 * the sub-device cascades to this table.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.Relation
import app.automation.TimerData

/**
 * With the composite key, a sub-device can have one row per timer mode, e.g. two modes give two
 * rows sharing one sub-device id.
 */
@Entity(
    tableName = DbConst.Table.TIMER,
    primaryKeys = [DbConst.Column.SUBDEVICE_ID, DbConst.Column.TIMER_MODE],
    foreignKeys = [
        ForeignKey(
            entity = SubDevice::class,
            parentColumns = [Room.UUID],
            childColumns = [DbConst.Column.SUBDEVICE_ID],
            onDelete = ForeignKey.CASCADE
        ),
    ],
    indices = [
        Index(value = [DbConst.Column.SUBDEVICE_ID]),
    ]
)
data class Timer2(
    @ColumnInfo(name = DbConst.Column.SUBDEVICE_ID) val subDeviceId: String,
    @ColumnInfo(name = DbConst.Column.TIMER_MODE) override var timerMode: TimerData.TimerMode
) : TimerData {

    /**
     * Collects every TimerWeekly row whose sub-device column equals this row's; it stays null
     * until Room fills it.
     */
    @Relation(entity = TimerWeekly::class, parentColumn = DbConst.Column.SUBDEVICE_ID, entityColumn = DbConst.Column.SUBDEVICE_ID)
    override var actions: List<TimerWeekly>? = null

    /**
     * The daily and countdown tables index the sub-device column as unique, so these single-valued
     * relations find at most one row.
     */
    @Relation(parentColumn = DbConst.Column.SUBDEVICE_ID, entityColumn = DbConst.Column.SUBDEVICE_ID)
    override var daily: TimerDaily? = null

    /**
     * Despite the property name, this relation loads a TimerOnce row, and the two that follow load
     * TimerRhythmic and TimerRandom rows; go by the declared types.
     */
    @Relation(parentColumn = DbConst.Column.SUBDEVICE_ID, entityColumn = DbConst.Column.SUBDEVICE_ID)
    override var weekly: TimerOnce? = null

    @Relation(parentColumn = DbConst.Column.SUBDEVICE_ID, entityColumn = DbConst.Column.SUBDEVICE_ID)
    override var countdown: TimerCountdown? = null

    @Relation(parentColumn = DbConst.Column.SUBDEVICE_ID, entityColumn = DbConst.Column.SUBDEVICE_ID)
    override var repeat: TimerRhythmic? = null

    @Relation(parentColumn = DbConst.Column.SUBDEVICE_ID, entityColumn = DbConst.Column.SUBDEVICE_ID)
    override var yearly: TimerRandom? = null

    companion object
}
