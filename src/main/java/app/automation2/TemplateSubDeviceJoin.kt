/*
 * Links a template to a sub-device through their UUID columns, one Room row per pair, keyed on the
 * pair so duplicates are rejected.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting the template cascades and removes its rows. The sub-device key has no onDelete, so
 * Room's default NO_ACTION makes deleting a still-linked sub-device fail. Non-unique indexes let
 * one sub-device appear under many templates.
 */
@Entity(
    tableName = DbConst.Table.TEMPLATE_SUBDEVICE_JOIN,
    primaryKeys = [DbConst.Column.TEMPLATE_ID, DbConst.Column.SUBDEVICE_ID],
    foreignKeys = [
        ForeignKey(
            entity = Template2::class,
            parentColumns = [Room.UUID],
            childColumns = [DbConst.Column.TEMPLATE_ID],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = SubDevice::class,
            parentColumns = [Room.UUID],
            childColumns = [DbConst.Column.SUBDEVICE_ID],
        )
    ],
    indices = [
        Index(value = [DbConst.Column.TEMPLATE_ID]),
        Index(value = [DbConst.Column.SUBDEVICE_ID]),
    ]
)
data class TemplateSubDeviceJoin(@ColumnInfo(name = DbConst.Column.TEMPLATE_ID) val templateId: String,
                                 @ColumnInfo(name = DbConst.Column.SUBDEVICE_ID) val subDeviceId: String) {
    companion object
}
