/*
 * Join table that links Template2 rows to Device2 rows, many to many. The key pair keeps each link
 * unique. Deleting a template removes its links, while a Device2 that is still linked cannot be
 * deleted.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    tableName = "template_device_joins",
    primaryKeys = ["template_id", "device_id"],
    foreignKeys = [
        ForeignKey(
            entity = Template2::class,
            parentColumns = ["id"],
            childColumns = ["template_id"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.RESTRICT
        ),
        ForeignKey(
            entity = Device2::class,
            parentColumns = ["id"],
            childColumns = ["device_id"],
            onDelete = ForeignKey.RESTRICT,
            onUpdate = ForeignKey.RESTRICT
        )
    ]
)
data class TemplateDeviceJoin(
    @ColumnInfo(name = "template_id", index = true)
    val templateId:String,
    @ColumnInfo(name = "device_id", index = true)
    val deviceId:String
) {
    companion object
}
