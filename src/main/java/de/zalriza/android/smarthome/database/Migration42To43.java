/*
 * Upgrades the Room schema from version 42 to 43. It adds five nullable columns to
 * `UnitThermostat` and creates `UnitThermostatHolidayPeriods` with its two indexes, then the
 * `UnitTimer` and `UnitTimerWeekly` tables keyed by sub-device. The statements run in order on the
 * passed connection through the shared execute helper.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration42To43 extends Migration {

    public Migration42To43() {
        // Room compares the stored and target database versions against this pair, 42 and 43, to
        // pick this migration when it upgrades.
        super(42, 43);
    }

    @Override
    public void migrate(SQLiteConnection database) {
        // Each added column defaults to NULL, so every existing thermostat row gets NULL in it.
        // ADD COLUMN has no IF NOT EXISTS form, so running these statements a second time fails on
        // a duplicate column.
        SqliteExtensionsKt.execute(database, "ALTER TABLE `UnitThermostat` ADD COLUMN `summerPeriod` INTEGER DEFAULT NULL");
        SqliteExtensionsKt.execute(database, "ALTER TABLE `UnitThermostat` ADD COLUMN `summerPeriodStarttime` INTEGER DEFAULT NULL");
        SqliteExtensionsKt.execute(database, "ALTER TABLE `UnitThermostat` ADD COLUMN `summerPeriodEndtime` INTEGER DEFAULT NULL");
        SqliteExtensionsKt.execute(database, "ALTER TABLE `UnitThermostat` ADD COLUMN `holidayPeriodMode` TEXT DEFAULT NULL");
        SqliteExtensionsKt.execute(database, "ALTER TABLE `UnitThermostat` ADD COLUMN `holidayPeriodTemperature` INTEGER DEFAULT NULL");
        SqliteExtensionsKt.execute(database, "CREATE TABLE IF NOT EXISTS `UnitThermostatHolidayPeriods` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thermostatUnitId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `deleteAfterEndActive` INTEGER NOT NULL, FOREIGN KEY(`thermostatUnitId`) REFERENCES `UnitThermostat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SqliteExtensionsKt.execute(database, "CREATE INDEX IF NOT EXISTS `index_UnitThermostatHolidayPeriods_thermostatUnitId` ON `UnitThermostatHolidayPeriods` (`thermostatUnitId`)");
        // This unique index rejects a second period row for the same thermostat that has identical
        // start and end times.
        SqliteExtensionsKt.execute(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_UnitThermostatHolidayPeriods_thermostatUnitId_startTime_endTime` ON `UnitThermostatHolidayPeriods` (`thermostatUnitId`, `startTime`, `endTime`)");
        // UnitTimer
        SqliteExtensionsKt.execute(database, "CREATE TABLE IF NOT EXISTS `UnitTimer` (`subDeviceId` TEXT NOT NULL, `timerMode` TEXT NOT NULL, PRIMARY KEY(`subDeviceId`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The composite primary key allows many weekly entries per sub-device but only one for
        // each `time` value.
        SqliteExtensionsKt.execute(database, "CREATE TABLE IF NOT EXISTS `UnitTimerWeekly` (`subDeviceId` TEXT NOT NULL, `time` INTEGER NOT NULL, `temperaturePreset` TEXT NOT NULL, PRIMARY KEY(`subDeviceId`, `time`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    }
}
