/*
 * Nests one template inside another: both columns reference Template2 UUIDs, and the pair is the
 * primary key.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting the outer template cascades and clears its nesting rows. The sub-template key keeps the
 * default NO_ACTION, so a template still nested somewhere can't be deleted until those rows go.
 */
@Entity(
    tableName = DbConst.Table.TEMPLATE_TEMPLATE_JOIN,
    primaryKeys = [DbConst.Column.TEMPLATE_ID, DbConst.Column.SUBTEMPLATE_ID],
    foreignKeys = [
        ForeignKey(
            entity = Template2::class,
            parentColumns = [Room.UUID],
            childColumns = [DbConst.Column.TEMPLATE_ID],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Template2::class,
            parentColumns = [Room.UUID],
            childColumns = [DbConst.Column.SUBTEMPLATE_ID],
        )
    ],
    indices = [
        Index(value = [DbConst.Column.TEMPLATE_ID]),
        Index(value = [DbConst.Column.SUBTEMPLATE_ID]),
    ]
)
data class TemplateSubTemplateJoin(@ColumnInfo(name = DbConst.Column.TEMPLATE_ID) val templateId: String,
                                   @ColumnInfo(name = DbConst.Column.SUBTEMPLATE_ID) val subTemplateId: String) {
    companion object
}
