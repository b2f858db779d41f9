/*
 * Room entity with one row for each template and feature mask. The key pair stops the same mask
 * from being stored twice for one template. Deleting the template deletes its rows.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.TypeConverters
import app.automation.AutomationFeature

@Entity(
    tableName = "template_actions",
    primaryKeys = ["template_id", "bitmask"],
    foreignKeys = [
        ForeignKey(
            entity = Template2::class,
            parentColumns = ["id"],
            childColumns = ["template_id"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.RESTRICT
        )
    ]
)
/**
 * The AutomationFeature converter stores applyMask in the bitmask column and restores it on read.
 */
@TypeConverters(AutomationFeature::class)
data class TemplateAction(
    @ColumnInfo(name = "template_id", index = true)
    val templateId:String,
    @ColumnInfo(name = "bitmask")
    val applyMask: AutomationFeature
) {
    companion object
}
