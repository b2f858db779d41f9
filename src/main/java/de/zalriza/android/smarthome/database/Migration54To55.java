/*
 * Upgrades the schema from 54 to 55 by adding two nullable power source flags to `Device`.
 * Existing devices get NULL in both columns, a value kept apart from any stored number.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration54To55 extends Migration {
    public Migration54To55() {
        super(54, 55);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        // Add device power source flags to database
        SqliteExtensionsKt.execute(
                db,
                "ALTER TABLE `Device` ADD COLUMN `isBatteryPowered` INTEGER DEFAULT NULL"
        );
        SqliteExtensionsKt.execute(
                db,
                "ALTER TABLE `Device` ADD COLUMN `isExternallyPowered` INTEGER DEFAULT NULL"
        );
    }
}
