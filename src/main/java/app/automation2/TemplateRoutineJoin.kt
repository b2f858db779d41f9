/*
 * Links a template to a routine through their UUID columns, one Room row per pair, keyed on the
 * pair so the same link can't be stored twice.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Only the template key cascades, so deleting a template drops its links. The routine key keeps
 * Room's default NO_ACTION, so deleting a routine still listed here fails while foreign keys are
 * enforced. Both indexes are non-unique, so one routine may serve several templates.
 */
@Entity(
    tableName = DbConst.Table.TEMPLATE_ROUTINE_JOIN,
    primaryKeys = [DbConst.Column.TEMPLATE_ID, DbConst.Column.ROUTINE_ID],
    foreignKeys = [
        ForeignKey(
            entity = Template2::class,
            parentColumns = [Room.UUID],
            childColumns = [DbConst.Column.TEMPLATE_ID],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Routine::class,
            parentColumns = [Room.UUID],
            childColumns = [DbConst.Column.ROUTINE_ID],
        )
    ],
    indices = [
        Index(value = [DbConst.Column.TEMPLATE_ID]),
        Index(value = [DbConst.Column.ROUTINE_ID]),
    ]
)
data class TemplateRoutineJoin(@ColumnInfo(name = DbConst.Column.TEMPLATE_ID) val templateId: String,
                               @ColumnInfo(name = DbConst.Column.ROUTINE_ID) val routineId: String) {
    companion object
}
