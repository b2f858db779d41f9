/*
 * Upgrades the schema from 41 to 42 by adding three nullable window-open columns to UnitThermostat
 * and two link tables of identical shape. One link table holds the available and the other the
 * selected window-open sub-devices of a thermostat. Both reference UnitThermostat and SubDevice
 * with ON DELETE CASCADE, so removing either side removes its link rows.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * Migration from Version 41 to 42.
 * Add window open sensitivity, duration and sub-device selection to the thermostat.
 */
final class Migration41To42 extends Migration {

    public Migration41To42() {
        super(41, 42);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // New nullable columns on UnitThermostat
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `windowOpenSensorMode` TEXT DEFAULT NULL"
        );
        // Like the column above, these default to NULL, so existing thermostats have no
        // window-open mode, sensitivity or duration until one is stored.
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `internalWindowOpenSensitivity` TEXT DEFAULT NULL"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `UnitThermostat` ADD COLUMN `internalWindowOpenDurationMinutes` INTEGER DEFAULT NULL"
        );

        // Two new join tables (available + selected window-open sub-devices)
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `UnitThermostatWindowOpenAvailableSubDeviceJoin` ("
                        + "`unitId` TEXT NOT NULL, "
                        + "`subDeviceId` TEXT NOT NULL, "
                        + "PRIMARY KEY(`unitId`, `subDeviceId`), "
                        + "FOREIGN KEY(`unitId`) REFERENCES `UnitThermostat`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE CASCADE , "
                        + "FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        // The composite primary key already rejects a repeated unit and sub-device pair. The
        // unitId index serves lookups by thermostat, and the subDeviceId index below keeps
        // cascades from SubDevice from scanning the table.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_UnitThermostatWindowOpenAvailableSubDeviceJoin_unitId` "
                        + "ON `UnitThermostatWindowOpenAvailableSubDeviceJoin` (`unitId`)"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_UnitThermostatWindowOpenAvailableSubDeviceJoin_subDeviceId` "
                        + "ON `UnitThermostatWindowOpenAvailableSubDeviceJoin` (`subDeviceId`)"
        );

        // The selected table is kept apart from the available one, so a sub-device can be linked
        // to a thermostat in one table, the other, or both. No rule here requires a selected
        // sub-device to also be available.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `UnitThermostatWindowOpenSelectedSubDeviceJoin` ("
                        + "`unitId` TEXT NOT NULL, "
                        + "`subDeviceId` TEXT NOT NULL, "
                        + "PRIMARY KEY(`unitId`, `subDeviceId`), "
                        + "FOREIGN KEY(`unitId`) REFERENCES `UnitThermostat`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE CASCADE , "
                        + "FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_UnitThermostatWindowOpenSelectedSubDeviceJoin_unitId` "
                        + "ON `UnitThermostatWindowOpenSelectedSubDeviceJoin` (`unitId`)"
        );
        // Indexes subDeviceId for the cascade that deletes selected links when a SubDevice is
        // removed.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_UnitThermostatWindowOpenSelectedSubDeviceJoin_subDeviceId` "
                        + "ON `UnitThermostatWindowOpenSelectedSubDeviceJoin` (`subDeviceId`)"
        );
    }
}
