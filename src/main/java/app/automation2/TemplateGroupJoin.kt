/*
 * Links a template to a group through their UUID columns, one Room row per pair, with the pair
 * itself as the primary key. Deleting either the template or the group removes the row through its
 * cascading foreign key.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The unique index on the group column lets a group appear in at most one row, so a group belongs
 * to only one template while a template may hold many groups; inserting a second template for the
 * same group breaks the constraint.
 */
@Entity(
    tableName = DbConst.Table.TEMPLATE_GROUP_JOIN,
    primaryKeys = [DbConst.Column.TEMPLATE_ID, DbConst.Column.GROUP_ID],
    foreignKeys = [
        ForeignKey(
            entity = Template2::class,
            parentColumns = [Room.UUID],
            childColumns = [DbConst.Column.TEMPLATE_ID],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Group2::class,
            parentColumns = [Room.UUID],
            childColumns = [DbConst.Column.GROUP_ID],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = [DbConst.Column.TEMPLATE_ID]),
        Index(value = [DbConst.Column.GROUP_ID], unique = true)
    ]
)
data class TemplateGroupJoin(@ColumnInfo(name = DbConst.Column.TEMPLATE_ID) val templateId: String,
                             @ColumnInfo(name = DbConst.Column.GROUP_ID) val groupId: String) {
    companion object
}
