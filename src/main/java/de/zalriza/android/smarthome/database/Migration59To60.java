/*
 * Upgrades the schema from 59 to 60 by adding three standby columns to `UnitOnOff`, which apply to
 * every existing row.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration59To60 extends Migration {
    public Migration59To60() {
        super(59, 60);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        // This column is NOT NULL, so SQLite needs a non-null default to fill existing rows; each
        // row starts at 0. The other two columns are nullable and start as NULL.
        SqliteExtensionsKt.execute(
                db,
                "ALTER TABLE `UnitOnOff` ADD COLUMN `standbyEnabled` INTEGER NOT NULL DEFAULT 0"
        );
        SqliteExtensionsKt.execute(
                db,
                "ALTER TABLE `UnitOnOff` ADD COLUMN `standbyPowerThreshold` INTEGER DEFAULT NULL"
        );
        SqliteExtensionsKt.execute(
                db,
                "ALTER TABLE `UnitOnOff` ADD COLUMN `standbyDuration` INTEGER DEFAULT NULL"
        );
    }
}
