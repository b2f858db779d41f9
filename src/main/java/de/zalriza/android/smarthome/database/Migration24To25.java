/*
 * Upgrades the schema from 24 to 25 by adding two nullable integer columns to UnitThermostat.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * MigrationObject for migrating database from vers. 24 to 25.
 */
final class Migration24To25 extends Migration {

    public Migration24To25() {
        super(24, 25);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // With DEFAULT NULL and no NOT NULL, every existing thermostat row reads NULL in both
        // columns until the app writes a value.
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `isAdaptiveHeatingEnabled` INTEGER DEFAULT NULL"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `isAdaptiveHeatingRunning` INTEGER DEFAULT NULL"
        );
    }

}
