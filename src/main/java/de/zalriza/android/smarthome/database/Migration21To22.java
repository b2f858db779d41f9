/*
 * Upgrades the schema from version 21 to 22 by adding four columns to UnitThermostat, one ALTER
 * TABLE statement per column, each passed through the shared execute helper.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * MigrationObject for migrating database from vers. 21 to 22.
 */
final class Migration21To22 extends Migration {

    public Migration21To22() {
        super(21, 22);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // SQLite accepts a NOT NULL column in ADD COLUMN only when it has a non-null default, so
        // existing thermostat rows start with 0 here.
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `isBoostModeActive` INTEGER NOT NULL DEFAULT 0"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `boostModeEndTimestamp` INTEGER DEFAULT NULL"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `isAntiFreezeModeActive` INTEGER NOT NULL DEFAULT 0"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `antiFreezeModeEndTimestamp` INTEGER DEFAULT NULL"
        );
    }

}
