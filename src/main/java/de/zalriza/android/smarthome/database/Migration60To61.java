/*
 * Upgrades the schema from 60 to 61 by adding two nullable columns to `UnitThermostat`: an integer
 * flag and a text field. Existing thermostat rows get NULL in both.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration60To61 extends Migration {
    public Migration60To61() {
        super(60, 61);
    }

    @Override
    public void migrate(SQLiteConnection database) {
        SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `isRemoteInstallationSupported` INTEGER DEFAULT NULL"
        );
        SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `temperatureSteps` TEXT DEFAULT NULL"
        );
    }
}
