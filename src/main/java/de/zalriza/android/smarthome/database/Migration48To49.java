/*
 * Upgrades the schema from 48 to 49 by adding a nullable `isOn` column to `UnitTimerWeekly`, which
 * stays NULL in existing rows.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration48To49 extends Migration {
    public Migration48To49() {
        super(48, 49);
    }

    @Override
    public void migrate(SQLiteConnection database) {
        SqliteExtensionsKt.execute(database, "ALTER TABLE `UnitTimerWeekly` ADD COLUMN `isOn` INTEGER DEFAULT NULL");
    }
}
