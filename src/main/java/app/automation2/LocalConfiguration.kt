/*
 * Room entity that stores one string payload per string id in local_configurations.
 */
package app.automation2

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "local_configurations"
)
data class LocalConfiguration(
    @PrimaryKey
    var id: String,
    val data: String
) {
    companion object
}
