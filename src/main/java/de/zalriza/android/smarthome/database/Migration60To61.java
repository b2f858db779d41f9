package de.zalriza.android.smarthome.database;

import migration.VersionMigration;
import app.database.SqlDatabase;
import app.database.SqliteExtensionsKt;

/**
 * Moves the schema from version 60 to 61. Both new thermostat columns are nullable, so existing
 * rows read them as unknown.
 */
final class Migration60To61 extends VersionMigration {
    public Migration60To61() {
        super(60, 61);
    }

    @Override
    public void migrate(SqlDatabase database) {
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
