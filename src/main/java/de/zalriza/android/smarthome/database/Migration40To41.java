/*
 * Upgrades the schema from 40 to 41 by adding the UnitThermostatOffsetSubDeviceJoin link table and
 * rebuilding UnitThermostat with two new columns, externalOffsetSensorId and offsetSensorMode. The
 * rebuild follows a fixed order: create `_new_UnitThermostat` with the full column list, copy
 * every existing row, drop the old table, rename the new one, recreate its subDeviceId index, and
 * finally run a foreign key check on the result. The rename needs the old name to be free, and the
 * index can only be made after the rename, so the steps cannot be reordered.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * Migration from Version 40 to 41.
 * Add external offset sensor to the thermostat.
 */
final class Migration40To41 extends Migration {

    public Migration40To41() {
        super(40, 41);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // Create join table
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `UnitThermostatOffsetSubDeviceJoin` ("
                        + "`unitId` TEXT NOT NULL, "
                        + "`subDeviceId` TEXT NOT NULL, "
                        + "PRIMARY KEY(`unitId`, `subDeviceId`), "
                        + "FOREIGN KEY(`unitId`) REFERENCES `UnitThermostat`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE CASCADE , "
                        + "FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        // The composite primary key rejects a repeated unit and sub-device pair, and these two
        // indexes serve lookups and cascades from UnitThermostat and SubDevice.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_UnitThermostatOffsetSubDeviceJoin_unitId` "
                        + "ON `UnitThermostatOffsetSubDeviceJoin` (`unitId`)"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_UnitThermostatOffsetSubDeviceJoin_subDeviceId` "
                        + "ON `UnitThermostatOffsetSubDeviceJoin` (`subDeviceId`)"
        );

        // Create new UnitThermostat table with externalOffsetSensorId and offsetSensorMode
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `_new_UnitThermostat` ("
                        + "`id` TEXT NOT NULL, "
                        + "`subDeviceId` TEXT NOT NULL, "
                        + "`tempTarget` INTEGER, "
                        + "`tempComfort` INTEGER NOT NULL, "
                        + "`tempEnergySaving` INTEGER NOT NULL, "
                        + "`isLockedBySoftware` INTEGER NOT NULL, "
                        + "`isLockedByHardware` INTEGER NOT NULL, "
                        + "`thermostatState` TEXT, "
                        + "`nextChangeTimestamp` INTEGER, "
                        + "`nextChangeTempTarget` INTEGER NOT NULL, "
                        + "`isHolidayModeActive` INTEGER NOT NULL, "
                        + "`isSummerModeActive` INTEGER NOT NULL, "
                        + "`isBoostModeActive` INTEGER NOT NULL DEFAULT 0, "
                        + "`boostModeEndTimestamp` INTEGER DEFAULT NULL, "
                        + "`isAntiFreezeModeActive` INTEGER NOT NULL DEFAULT 0, "
                        + "`antiFreezeModeEndTimestamp` INTEGER DEFAULT NULL, "
                        + "`isAdaptiveHeatingEnabled` INTEGER DEFAULT NULL, "
                        + "`isAdaptiveHeatingRunning` INTEGER DEFAULT NULL, "
                        + "`internalTemperatureOffset` REAL DEFAULT NULL, "
                        + "`externalOffsetSensorId` TEXT DEFAULT NULL, "
                        + "`offsetSensorMode` TEXT DEFAULT NULL, "
                        + "PRIMARY KEY(`id`), "
                        + "FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE CASCADE , "
                        + "FOREIGN KEY(`externalOffsetSensorId`) REFERENCES `SubDevice`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE SET NULL )"
        );

        // Copy data from old table (externalOffsetSensorId and offsetSensorMode default to NULL)
        app.database.SqliteExtensionsKt.execute(
                database,
                "INSERT INTO `_new_UnitThermostat` ("
                        + "`id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,"
                        + "`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,"
                        + "`nextChangeTimestamp`,`nextChangeTempTarget`,"
                        + "`isHolidayModeActive`,`isSummerModeActive`,"
                        + "`isBoostModeActive`,`boostModeEndTimestamp`,"
                        + "`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,"
                        + "`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`,"
                        + "`internalTemperatureOffset`"
                        + ") SELECT "
                        + "`id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,"
                        + "`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,"
                        + "`nextChangeTimestamp`,`nextChangeTempTarget`,"
                        + "`isHolidayModeActive`,`isSummerModeActive`,"
                        + "`isBoostModeActive`,`boostModeEndTimestamp`,"
                        + "`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,"
                        + "`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`,"
                        + "`internalTemperatureOffset` FROM `UnitThermostat`"
        );

        // Replace old table
        app.database.SqliteExtensionsKt.execute(database, "DROP TABLE `UnitThermostat`");
        // Foreign keys in other tables, such as the join table above, refer to UnitThermostat by
        // name, so after this rename they point at the rebuilt table. Every row keeps its values:
        // a thermostat with isBoostModeActive 1 still has 1. Its new externalOffsetSensorId and
        // offsetSensorMode are NULL because the copy leaves them out of its column list. The copy
        // reads internalTemperatureOffset from the old table, so the old table must already have
        // that column.
        app.database.SqliteExtensionsKt.execute(database, "ALTER TABLE `_new_UnitThermostat` RENAME TO `UnitThermostat`");
        // Dropping the old table also dropped its indexes, so the subDeviceId index is created
        // again under the same name on the renamed table.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_UnitThermostat_subDeviceId` "
                        + "ON `UnitThermostat` (`subDeviceId`)"
        );

        // Checks the rebuilt table's foreign keys and throws if any row points at a missing
        // SubDevice, so the migration fails rather than keeping broken references. On later
        // deletes, a removed SubDevice deletes the thermostats that use it as subDeviceId. Where
        // it is only the externalOffsetSensorId, ON DELETE SET NULL clears that column instead.
        androidx.room.util.DBUtil.foreignKeyCheck(database, "UnitThermostat");
    }
}
