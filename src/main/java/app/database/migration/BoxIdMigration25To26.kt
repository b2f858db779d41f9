package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Moves every listed table to a schema with a NOT NULL `boxId` foreign key to `TelbeVia`. Every
 * existing row is given `boxId` 1, so a `TelbeVia` row with id 1 must exist for these references
 * to resolve once foreign keys are checked.
 */
val migration25To26 = object : Migration(25,26) {

    // Rebuilds `Device` with a NOT NULL `boxId` placed between `etsiId` and `groupId`, keeping
    // `id` as the TEXT primary key. The new schema has two foreign keys. `boxId` points to
    // `TelbeVia` and cascades both updates and deletes. `groupId` points to `Group`, and deleting
    // the group sets it to NULL. `Group` and `Device` reference each other by name, so each must
    // end up under exactly its old name.
    private fun recreateDevice(database: SupportSQLiteDatabase) {
        // Drop indices from old table
        database.execSQL("DROP INDEX IF EXISTS `index_Device_boxId`")
        // Index names share one namespace across the schema. IF EXISTS turns each drop into a
        // no-op when the old schema lacks that index, so the helper runs whether or not the
        // indices exist. Freeing the names here lets the CREATE INDEX IF NOT EXISTS calls after
        // the rename build every index on the new table.
        database.execSQL("DROP INDEX IF EXISTS `index_Device_groupId`")
        database.execSQL("DROP INDEX IF EXISTS `index_Device_etsiId`")
        
        // `boxId` has no DEFAULT, so every inserted row must supply it; the copy below provides
        // the constant 1. `groupId` stays nullable because its ON DELETE SET NULL action writes
        // NULL into it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Device_new` (" +
                "`id` TEXT NOT NULL, " +
                "`etsiId` INTEGER, " +
                "`boxId` INTEGER NOT NULL, " +
                "`groupId` TEXT, " +
                "`friendlyName` TEXT NOT NULL, " +
                "`modelName` TEXT NOT NULL, " +
                "`manufacturer` TEXT, " +
                "`firmwareVersion` TEXT, " +
                "`isPresent` INTEGER NOT NULL, " +
                "`functionBitmask` INTEGER NOT NULL, " +
                "`lastUpdateTimestamp` INTEGER NOT NULL, " +
                
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , " +
                "FOREIGN KEY(`groupId`) REFERENCES `Group`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL " +
                ")")

        // SQLite pairs the target list and the SELECT list by position, not by name, so the
        // literal 1 in third place lands in `boxId`. Example: an old row (id "a", etsiId 7,
        // groupId "g", …) becomes (id "a", etsiId 7, boxId 1, groupId "g", …). An empty `Device`
        // copies nothing and the rebuild still completes. An old NULL in a column that is NOT NULL
        // here, such as `friendlyName`, makes execSQL throw and stops the migration.
        database.execSQL("INSERT INTO `Device_new`\n" +
                "                (id, `etsiId`, `boxId`, `groupId`, `friendlyName`, `modelName`, `manufacturer`, `firmwareVersion`, `isPresent`, `functionBitmask`, `lastUpdateTimestamp`)\n" +
                "                SELECT `id`, `etsiId`, 1, `groupId`, `friendlyName`, `modelName`, `manufacturer`, `firmwareVersion`, `isPresent`, `functionBitmask`, `lastUpdateTimestamp` \n" +
                "                FROM `Device`")

        database.execSQL("DROP TABLE `Device`")
        // After the rename, the table answers to `Device` again. That is the name the
        // `masterDeviceId` key in `Group_new` resolves against.
        database.execSQL("ALTER TABLE `Device_new` RENAME TO `Device`")

        // Indices on the child key columns let SQLite find dependent rows for the cascade and SET
        // NULL actions without a full scan. They are created after the rename so they attach to
        // the table under its final name.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_boxId` ON `Device` (`boxId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_groupId` ON `Device` (`groupId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_etsiId` ON `Device` (`etsiId`)")
    }

    // Rebuilds `Group` with a NOT NULL `boxId` and a nullable `masterDeviceId` that refers to
    // `Device`. Deleting that device sets the group's `masterDeviceId` to NULL and keeps the
    // group. Deleting the group's `TelbeVia` row removes the group entirely.
    private fun recreateGroup(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_Group_boxId`")
        // As in `recreateDevice`, a missing index is skipped without error.
        database.execSQL("DROP INDEX IF EXISTS `index_Group_masterDeviceId`")
        
        // `Group` is an SQL keyword, so every statement in this helper quotes it with backticks;
        // unquoted, it would not parse as a table name.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Group_new` (" +
                "`id` TEXT NOT NULL, " +
                "`boxId` INTEGER NOT NULL, " +
                "`friendlyName` TEXT NOT NULL, " +
                "`masterDeviceId` TEXT, " +
                "`isPresent` INTEGER NOT NULL, " +
                "`functionBitmask` INTEGER NOT NULL, " +
                "`isSynchronized` INTEGER NOT NULL, " +
                "`lastUpdateTimestamp` INTEGER NOT NULL, " +

                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , " +
                "FOREIGN KEY(`masterDeviceId`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL " +
                ")")

        // Every listed column is copied unchanged except `boxId`, which becomes 1 for each row. A
        // `masterDeviceId` naming a device absent from `Device` is still copied, because nothing
        // in this statement checks it against `Device`.
        database.execSQL("INSERT INTO `Group_new`\n" +
                "                (`id`, `boxId`, `friendlyName`, `masterDeviceId`, `isPresent`, `functionBitmask`, `isSynchronized`, `lastUpdateTimestamp`)\n" +
                "                SELECT `id`, 1, `friendlyName`, `masterDeviceId`, `isPresent`, `functionBitmask`, `isSynchronized`, `lastUpdateTimestamp`\n" +
                "                FROM `Group`")
        // While foreign key enforcement is off, dropping the old `Group` leaves existing
        // `Device.groupId` values untouched. With enforcement on, the ON DELETE SET NULL action on
        // `Device.groupId` would clear every device's group link here.
        database.execSQL("DROP TABLE `Group`")
        database.execSQL("ALTER TABLE `Group_new` RENAME TO `Group`")
        
        // These two indices cover both foreign key columns, so deletes or updates on `TelbeVia`
        // and `Device` can locate dependent groups directly.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Group_boxId` ON `Group` (`boxId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Group_masterDeviceId` ON `Group` (`masterDeviceId`)")
    }

    // Rebuilds `Template` with four columns. Only the columns named in the copy below reach the
    // new table.
    private fun recreateTemplate(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_Template_boxId`")

        // `boxId` is the only foreign key, so changes to `TelbeVia` are the only thing that
        // cascades into templates. For example, changing a `TelbeVia.id` from 1 to 5 rewrites
        // those templates' `boxId` to 5.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Template_new` (" +
                "`id` TEXT NOT NULL, " +
                "`boxId` INTEGER NOT NULL, " +
                "`friendlyName` TEXT NOT NULL, " +
                "`functionBitmask` INTEGER NOT NULL, " +

                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                ")")

        // Copies each template with its `id`, `friendlyName` and `functionBitmask` unchanged and
        // assigns all of them to box 1.
        database.execSQL("INSERT INTO `Template_new` \n" +
                "                (`id`, `boxId`, `friendlyName`, `functionBitmask`)\n" +
                "                SELECT `id`, 1, `friendlyName`, `functionBitmask`\n" +
                "                FROM `Template`")

        // Same drop-then-rename order as the other helpers, so the final name is free before
        // `Template_new` takes it.
        database.execSQL("DROP TABLE `Template`")
        database.execSQL("ALTER TABLE `Template_new` RENAME TO `Template`")

        // Created after the rename so that the index belongs to the table named `Template`.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Template_boxId` ON `Template` (`boxId`)")
    }

    // The Unit* tables below all follow one pattern: `id` is the primary key, the data columns are
    // copied unchanged, `boxId` is set to 1, and a `boxId` index is rebuilt. Deleting a `TelbeVia`
    // row cascades to its rows.
    private fun recreateUnitAlert(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitAlert_boxId`")

        // `lastUpdateTimestamp` is NOT NULL here, so an old row with a NULL timestamp would make
        // the copy below throw.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitAlert_new` (" +
                "`id` TEXT NOT NULL, " +
                "`boxId` INTEGER NOT NULL, " +
                "`state` INTEGER NOT NULL, " +
                "`lastUpdateTimestamp` INTEGER NOT NULL, " +
                
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                ")")

        // Example: an old row (id "x", state 0, lastUpdateTimestamp t) becomes (id "x", boxId 1,
        // state 0, lastUpdateTimestamp t).
        database.execSQL("INSERT INTO `UnitAlert_new`\n" +
                "                (`id`, `boxId`, `state`, `lastUpdateTimestamp`)\n" +
                "                SELECT `id`, 1, `state`, `lastUpdateTimestamp`\n" +
                "                FROM `UnitAlert`")

        database.execSQL("DROP TABLE `UnitAlert`")
        database.execSQL("ALTER TABLE `UnitAlert_new` RENAME TO `UnitAlert`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitAlert_boxId` ON `UnitAlert` (`boxId`)")
    }

    private fun recreateUnitBattery(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitBattery_boxId`")

        // `level`, `isLow` and `lastUpdateTimestamp` are all NOT NULL, so every old row must hold
        // a value in each of them for the copy to succeed.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitBattery_new` (" +
                "`id` TEXT NOT NULL, " +
                "`boxId` INTEGER NOT NULL, " +
                "`level` INTEGER NOT NULL, " +
                "`isLow` INTEGER NOT NULL, " +
                "`lastUpdateTimestamp` INTEGER NOT NULL, " +

                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                ")")

        // The three data columns are copied without conversion. The column order in the two lists
        // must stay aligned, because SQLite matches them by position.
        database.execSQL("INSERT INTO `UnitBattery_new`\n" +
                "                (`id`, `boxId`, `level`, `isLow`, `lastUpdateTimestamp`) \n" +
                "                SELECT `id`, 1, `level`, `isLow`, `lastUpdateTimestamp`\n" +
                "                FROM `UnitBattery`")
        database.execSQL("DROP TABLE `UnitBattery`")
        database.execSQL("ALTER TABLE `UnitBattery_new` RENAME TO `UnitBattery`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitBattery_boxId` ON `UnitBattery` (`boxId`)")
    }

    private fun recreateUnitButton(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitButton_boxId`")

        // `lastPressedTimestamp` is the only data column and it is nullable, so rows whose
        // timestamp is NULL copy over without error.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitButton_new` (" +
                "`id` TEXT NOT NULL, " +
                "`boxId` INTEGER NOT NULL, " +
                "`lastPressedTimestamp` INTEGER, " +

                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                ")")

        // Each button row keeps its `id` and timestamp and is assigned `boxId` 1.
        database.execSQL("INSERT INTO `UnitButton_new` \n" +
                "                (`id`, `boxId`, `lastPressedTimestamp`)\n" +
                "                SELECT `id`, 1, `lastPressedTimestamp`\n" +
                "                FROM `UnitButton`")

        database.execSQL("DROP TABLE `UnitButton`")
        database.execSQL("ALTER TABLE `UnitButton_new` RENAME TO `UnitButton`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitButton_boxId` ON `UnitButton` (`boxId`)")
    }

    private fun recreateUnitColor(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitColor_boxId`")

        // Every colour column is nullable except `currentMode`, which is NOT NULL. It is therefore
        // the only data column whose old NULLs would make the copy fail.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitColor_new` (" +
                            "`id` TEXT NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`saturation` INTEGER, " +
                            "`hue` INTEGER, " +
                            "`saturationCustomValue` INTEGER, " +
                            "`hueCustomValue` INTEGER, " +
                            "`colorTemperature` INTEGER, " +
                            "`currentMode` TEXT NOT NULL, " +
                            "`isDefaultColorActive` INTEGER, " +
                            "`isCustomColorConfigSupported` INTEGER, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")


        // The ten-column list covers every column of `UnitColor_new`, so no value comes from a
        // default.
        database.execSQL("INSERT INTO `UnitColor_new` \n" +
                "                (`id`, `boxId`, `saturation`, `hue`, `saturationCustomValue`, `hueCustomValue`, `colorTemperature`, `currentMode`, `isDefaultColorActive`, `isCustomColorConfigSupported`)\n" +
                "                SELECT `id`, 1, `saturation`, `hue`, `saturationCustomValue`, `hueCustomValue`, `colorTemperature`, `currentMode`, `isDefaultColorActive`, `isCustomColorConfigSupported`\n" +
                "                FROM `UnitColor`")

        database.execSQL("DROP TABLE `UnitColor`")
        database.execSQL("ALTER TABLE `UnitColor_new` RENAME TO `UnitColor`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitColor_boxId` ON `UnitColor` (`boxId`)")
    }

    private fun recreateUnitEtsi(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitEtsi_boxId`")

        // `etsiId` and `type` are both NOT NULL. Neither is tied to another table by a foreign
        // key, so their values are copied without any reference check.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitEtsi_new` (" +
                            "`id` TEXT NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`etsiId` INTEGER NOT NULL, " +
                            "`type` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // Example: an old row (id "e", etsiId 12, type 2) becomes (id "e", boxId 1, etsiId 12,
        // type 2).
        database.execSQL("INSERT INTO `UnitEtsi_new`\n" +
                "                (`id`, `boxId`, `etsiId`, `type`)\n" +
                "                SELECT `id`, 1, `etsiId`, `type`\n" +
                "                FROM `UnitEtsi`")

        database.execSQL("DROP TABLE `UnitEtsi`")
        database.execSQL("ALTER TABLE `UnitEtsi_new` RENAME TO `UnitEtsi`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitEtsi_boxId` ON `UnitEtsi` (`boxId`)")
    }

    private fun recreateUnitHumidity(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitHumidity_boxId`")

        // `relative_humidity` uses snake_case, unlike every other column in this migration. The
        // copy below must spell it exactly that way.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitHumidity_new` (" +
                            "`id` TEXT NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`relative_humidity` INTEGER, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // The humidity value is nullable, so NULL readings copy over unchanged.
        database.execSQL("INSERT INTO `UnitHumidity_new`\n" +
                "                (`id`, `boxId`, `relative_humidity`)\n" +
                "                SELECT `id`, 1, `relative_humidity`\n" +
                "                FROM `UnitHumidity`")

        database.execSQL("DROP TABLE `UnitHumidity`")
        database.execSQL("ALTER TABLE `UnitHumidity_new` RENAME TO `UnitHumidity`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitHumidity_boxId` ON `UnitHumidity` (`boxId`)")
    }

    private fun recreateUnitLevel(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitLevel_boxId`")

        // `level` is NOT NULL, so an old NULL level would make the copy below throw.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitLevel_new` (" +
                            "`id` TEXT NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`level` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // Each row keeps its `id` and `level` and is tagged with box 1.
        database.execSQL("INSERT INTO `UnitLevel_new`\n" +
                "                (`id`, `boxId`, `level`)\n" +
                "                SELECT `id`, 1, `level`\n" +
                "                FROM `UnitLevel`")

        database.execSQL("DROP TABLE `UnitLevel`")
        database.execSQL("ALTER TABLE `UnitLevel_new` RENAME TO `UnitLevel`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitLevel_boxId` ON `UnitLevel` (`boxId`)")
    }

    private fun recreateUnitMotorBlind(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitMotorBlind_boxId`")

        // `UnitMotorBlind` has no data column besides its key and `boxId`. The rebuild therefore
        // only attaches each existing id to box 1.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitMotorBlind_new` (" +
                "`id` TEXT NOT NULL, " +
                "`boxId` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                ")")

        // With only the key copied, the number of rows stays the same and each gets `boxId` 1.
        database.execSQL("INSERT INTO `UnitMotorBlind_new`\n" +
                "                (`id`, `boxId`)\n" +
                "                SELECT `id`, 1\n" +
                "                FROM `UnitMotorBlind`")

        database.execSQL("DROP TABLE `UnitMotorBlind`")
        database.execSQL("ALTER TABLE `UnitMotorBlind_new` RENAME TO `UnitMotorBlind`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitMotorBlind_boxId` ON `UnitMotorBlind` (`boxId`)")
    }

    private fun recreateUnitOnOff(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitOnOff_boxId`")

        // `isTurnedOn` is NOT NULL, so every old row must carry a value for it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitOnOff_new` (" +
                            "`id` TEXT NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`isTurnedOn` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // Example: an old row (id "o", isTurnedOn 1) becomes (id "o", boxId 1, isTurnedOn 1).
        database.execSQL("INSERT INTO `UnitOnOff_new`\n" +
                "                (`id`, `boxId`, `isTurnedOn`)\n" +
                "                SELECT `id`, 1, `isTurnedOn`\n" +
                "                FROM `UnitOnOff`")

        database.execSQL("DROP TABLE `UnitOnOff`")
        database.execSQL("ALTER TABLE `UnitOnOff_new` RENAME TO `UnitOnOff`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitOnOff_boxId` ON `UnitOnOff` (`boxId`)")
    }

    private fun recreateUnitPowerMeter(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitPowerMeter_boxId`")

        // `power`, `voltage` and `energy` are all NOT NULL INTEGER columns. An old NULL in any of
        // them stops the migration.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitPowerMeter_new` (" +
                "`id` TEXT NOT NULL, " +
                "`boxId` INTEGER NOT NULL, " +
                "`power` INTEGER NOT NULL, " +
                "`voltage` INTEGER NOT NULL, " +
                "`energy` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                ")")

        // The three measurements are copied as stored; no unit or scale conversion happens here.
        database.execSQL("INSERT INTO `UnitPowerMeter_new`\n" +
                "                (`id`, `boxId`, `power`, `voltage`, `energy`)\n" +
                "                SELECT `id`, 1, `power`, `voltage`, `energy`\n" +
                "                FROM `UnitPowerMeter`")

        database.execSQL("DROP TABLE `UnitPowerMeter`")
        database.execSQL("ALTER TABLE `UnitPowerMeter_new` RENAME TO `UnitPowerMeter`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitPowerMeter_boxId` ON `UnitPowerMeter` (`boxId`)")
    }

    private fun recreateUnitSwitch(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitSwitch_boxId`")

        // `mode` is the only nullable data column. `state` and `isLockedBySoftware` must be
        // non-NULL in every old row for the copy to succeed.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitSwitch_new` (" +
                            "`id` TEXT NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`state` INTEGER NOT NULL, " +
                            "`mode` TEXT, " +
                            "`isLockedBySoftware` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // The column lists line up one to one, so `mode` keeps its TEXT value or NULL.
        database.execSQL("INSERT INTO `UnitSwitch_new`\n" +
                "                (`id`, `boxId`, `state`, `mode`, `isLockedBySoftware`)\n" +
                "                SELECT `id`, 1, `state`, `mode`, `isLockedBySoftware`\n" +
                "                FROM `UnitSwitch`")

        database.execSQL("DROP TABLE `UnitSwitch`")
        database.execSQL("ALTER TABLE `UnitSwitch_new` RENAME TO `UnitSwitch`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitSwitch_boxId` ON `UnitSwitch` (`boxId`)")
    }

    private fun recreateUnitTemperature(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitTemperature_boxId`")

        // Backtick quoting matters for `offset`, which SQL also uses as the OFFSET keyword.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitTemperature_new` (" +
                            "`id` TEXT NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`temperature` INTEGER NOT NULL, " +
                            "`offset` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // Both temperature values are copied unchanged and each row is assigned box 1.
        database.execSQL("INSERT INTO `UnitTemperature_new`\n" +
                "                (`id`, `boxId`, `temperature`, `offset`)\n" +
                "                SELECT `id`, 1, `temperature`, `offset`\n" +
                "                FROM `UnitTemperature`")

        database.execSQL("DROP TABLE `UnitTemperature`")
        database.execSQL("ALTER TABLE `UnitTemperature_new` RENAME TO `UnitTemperature`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitTemperature_boxId` ON `UnitTemperature` (`boxId`)")
    }

    private fun recreateUnitThermostat(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitThermostat_boxId`")

        // The DEFAULT clauses apply only to later inserts that leave those columns out. The copy
        // below names every column, so none of its values come from a default.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitThermostat_new` (" +
                "`id` TEXT NOT NULL, " +
                "`boxId` INTEGER NOT NULL, " +
                "`tempTarget` INTEGER NOT NULL, " +
                "`tempComfort` INTEGER NOT NULL, " +
                "`tempEnergySaving` INTEGER NOT NULL, " +
                "`isLockedBySoftware` INTEGER NOT NULL, " +
                "`isLockedByHardware` INTEGER NOT NULL, " +
                "`errorCode` INTEGER NOT NULL, " +
                "`nextChangeTimestamp` INTEGER, " +
                "`nextChangeTempTarget` INTEGER NOT NULL, " +
                "`isHolidayModeActive` INTEGER NOT NULL, " +
                "`isSummerModeActive` INTEGER NOT NULL, " +
                "`isBoostModeActive` INTEGER NOT NULL DEFAULT 0, " +
                "`boostModeEndTimestamp` INTEGER DEFAULT NULL, " +
                "`isAntiFreezeModeActive` INTEGER NOT NULL DEFAULT 0, " +
                "`antiFreezeModeEndTimestamp` INTEGER DEFAULT NULL, " +
                "`isAdaptiveHeatingEnabled` INTEGER DEFAULT NULL, " +
                "`isAdaptiveHeatingRunning` INTEGER DEFAULT NULL, " +

                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                ")")

        // The boost and anti-freeze flags are given explicitly, so an old NULL in
        // `isBoostModeActive` or `isAntiFreezeModeActive` still violates NOT NULL; an explicit
        // NULL does not fall back to DEFAULT 0. The nullable timestamp and adaptive-heating
        // columns copy NULLs as they are.
        database.execSQL("INSERT INTO `UnitThermostat_new`\n" +
                "                (`id`, `boxId`, `tempTarget`, `tempComfort`, `tempEnergySaving`, `isLockedBySoftware`, `isLockedByHardware`, `errorCode`, `nextChangeTimestamp`, `nextChangeTempTarget`, `isHolidayModeActive`, `isSummerModeActive`, `isBoostModeActive`, `boostModeEndTimestamp`, `isAntiFreezeModeActive`, `antiFreezeModeEndTimestamp`, `isAdaptiveHeatingEnabled`, `isAdaptiveHeatingRunning`)\n" +
                "                SELECT `id`, 1, `tempTarget`, `tempComfort`, `tempEnergySaving`, `isLockedBySoftware`, `isLockedByHardware`, `errorCode`, `nextChangeTimestamp`, `nextChangeTempTarget`, `isHolidayModeActive`, `isSummerModeActive`, `isBoostModeActive`, `boostModeEndTimestamp`, `isAntiFreezeModeActive`, `antiFreezeModeEndTimestamp`, `isAdaptiveHeatingEnabled`, `isAdaptiveHeatingRunning`\n" +
                "                FROM `UnitThermostat`")

        database.execSQL("DROP TABLE `UnitThermostat`")
        database.execSQL("ALTER TABLE `UnitThermostat_new` RENAME TO `UnitThermostat`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitThermostat_boxId` ON `UnitThermostat` (`boxId`)")
    }

    private fun recreateUnitWindowOpenClose(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_UnitWindowOpenClose_boxId`")

        // Both `state` and `lastUpdateTimestamp` are NOT NULL in the new table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnitWindowOpenClose_new` (" +
                            "`id` TEXT NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`state` INTEGER NOT NULL, " +
                            "`lastUpdateTimestamp` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // Example: an old row (id "w", state 1, lastUpdateTimestamp t) becomes (id "w", boxId 1,
        // state 1, lastUpdateTimestamp t).
        database.execSQL("INSERT INTO `UnitWindowOpenClose_new`\n" +
                "                (`id`, `boxId`, `state`, `lastUpdateTimestamp`)\n" +
                "                SELECT `id`, 1, `state`, `lastUpdateTimestamp`\n" +
                "                FROM `UnitWindowOpenClose`")

        database.execSQL("DROP TABLE `UnitWindowOpenClose`")
        database.execSQL("ALTER TABLE `UnitWindowOpenClose_new` RENAME TO `UnitWindowOpenClose`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitWindowOpenClose_boxId` ON `UnitWindowOpenClose` (`boxId`)")
    }

    // Rebuilds `DashboardDeviceItem`, whose rows belong to both a `Dashboard` and a `TelbeVia`
    // box; deleting either parent removes the item. `deviceId` has no foreign key, so the database
    // never checks that it names a row in `Device`.
    private fun recreateDashboardDeviceItem(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_DashboardDeviceItem_dashboardId`")
        // Four indices are dropped, one of them unique. All four are recreated after the rename.
        database.execSQL("DROP INDEX IF EXISTS `index_DashboardDeviceItem_boxId`")
        database.execSQL("DROP INDEX IF EXISTS `index_DashboardDeviceItem_deviceId`")
        database.execSQL("DROP INDEX IF EXISTS `index_DashboardDeviceItem_dashboardId_boxId_deviceId_displayType`")

        // `id` is an AUTOINCREMENT integer key, unlike the TEXT keys of the device and unit
        // tables. `dashboardId` cascades only deletes. Because of ON UPDATE NO ACTION, changing a
        // `Dashboard.id` that items still reference is rejected while enforcement is on.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DashboardDeviceItem_new` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`dashboardId` INTEGER NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`position` INTEGER NOT NULL, " +
                            "`deviceId` TEXT NOT NULL, " +
                            "`isHidden` INTEGER NOT NULL, " +
                            "`isGroupMember` INTEGER NOT NULL, " +
                            "`displayType` TEXT NOT NULL, " +
                            "FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // The old `id` values are inserted explicitly, so each item keeps its id. AUTOINCREMENT
        // then assigns later ids above the largest copied one. All other listed columns are copied
        // unchanged, with `boxId` fixed at 1.
        database.execSQL("INSERT INTO `DashboardDeviceItem_new`\n" +
                "                (`id`, `dashboardId`, `boxId`, `position`, `deviceId`, `isHidden`, `isGroupMember`, `displayType`)\n" +
                "                SELECT `id`, `dashboardId`, 1, `position`, `deviceId`, `isHidden`, `isGroupMember`, `displayType`\n" +
                "                FROM `DashboardDeviceItem`")

        database.execSQL("DROP TABLE `DashboardDeviceItem`")
        database.execSQL("ALTER TABLE `DashboardDeviceItem_new` RENAME TO `DashboardDeviceItem`")
        // The single-column indices cover lookups by dashboard, by box and by device, including
        // the cascades from `Dashboard` and `TelbeVia`.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardDeviceItem_dashboardId` ON `DashboardDeviceItem` (`dashboardId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardDeviceItem_boxId` ON `DashboardDeviceItem` (`boxId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardDeviceItem_deviceId` ON `DashboardDeviceItem` (`deviceId`)")
        // With every row now at `boxId` 1, this unique index effectively requires (`dashboardId`,
        // `deviceId`, `displayType`) to be distinct across all copied rows. Example: two old rows
        // for dashboard 3, device "d" and the same displayType both become (3, 1, "d",
        // displayType). Creating the index would then throw and abort the migration.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardDeviceItem_dashboardId_boxId_deviceId_displayType` ON `DashboardDeviceItem` (`dashboardId`, `boxId`, `deviceId`, `displayType`)")
    }

    // Same layout as `recreateDashboardDeviceItem`, but with `groupId` in place of `deviceId` and
    // no `isGroupMember` column. `groupId` likewise has no foreign key to `Group`.
    private fun recreateDashboardGroupItem(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_DashboardGroupItem_dashboardId`")
        database.execSQL("DROP INDEX IF EXISTS `index_DashboardGroupItem_boxId`")
        database.execSQL("DROP INDEX IF EXISTS `index_DashboardGroupItem_groupId`")
        database.execSQL("DROP INDEX IF EXISTS `index_DashboardGroupItem_dashboardId_boxId_groupId_displayType`")

        // `groupId` is NOT NULL, so every old item must name a group for the copy to succeed.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DashboardGroupItem_new` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`dashboardId` INTEGER NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`position` INTEGER NOT NULL, " +
                            "`groupId` TEXT NOT NULL, " +
                            "`isHidden` INTEGER NOT NULL, " +
                            "`displayType` TEXT NOT NULL, " +
                            "FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // Ids are kept exactly as in the device items. If this statement fails, the exception
        // leaves migrate, so no later helper runs.
        database.execSQL("INSERT INTO `DashboardGroupItem_new`\n" +
                "                (`id`, `dashboardId`, `boxId`, `position`, `groupId`, `isHidden`, `displayType`)\n" +
                "                SELECT `id`, `dashboardId`, 1, `position`, `groupId`, `isHidden`, `displayType`\n" +
                "                FROM `DashboardGroupItem`")

        database.execSQL("DROP TABLE `DashboardGroupItem`")
        database.execSQL("ALTER TABLE `DashboardGroupItem_new` RENAME TO `DashboardGroupItem`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardGroupItem_dashboardId` ON `DashboardGroupItem` (`dashboardId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardGroupItem_boxId` ON `DashboardGroupItem` (`boxId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardGroupItem_groupId` ON `DashboardGroupItem` (`groupId`)")
        // The same uniqueness rule applies here. Old rows sharing `dashboardId`, `groupId` and
        // `displayType` collide once all of them have `boxId` 1.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardGroupItem_dashboardId_boxId_groupId_displayType` ON `DashboardGroupItem` (`dashboardId`, `boxId`, `groupId`, `displayType`)")
    }

    // Rebuilds `DashboardTemplateItem`. Unlike the other two dashboard tables it has no
    // `displayType`, and its unique key (`dashboardId`, `boxId`, `templateId`) allows each
    // template at most once per dashboard and box. `templateId` is not a foreign key to
    // `Template`.
    private fun recreateDashboardTemplateItem(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_DashboardTemplateItem_dashboardId_boxId_templateId`")
        database.execSQL("DROP INDEX IF EXISTS `index_DashboardTemplateItem_boxId`")

        // `id` is an AUTOINCREMENT key. `dashboardId` cascades deletes from `Dashboard`, and
        // `boxId` cascades both updates and deletes from `TelbeVia`.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DashboardTemplateItem_new` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`dashboardId` INTEGER NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`position` INTEGER NOT NULL, " +
                            "`templateId` TEXT NOT NULL, " +
                            "`isHidden` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // Copies each item with its old `id`. Duplicate (`dashboardId`, `templateId`) pairs in the
        // old data would break the unique index created below.
        database.execSQL("INSERT INTO `DashboardTemplateItem_new`\n" +
                "                (`id`, `dashboardId`, `boxId`, `position`, `templateId`, `isHidden`)\n" +
                "                SELECT `id`, `dashboardId`, 1, `position`, `templateId`, `isHidden`\n" +
                "                FROM `DashboardTemplateItem`")

        database.execSQL("DROP TABLE `DashboardTemplateItem`")
        database.execSQL("ALTER TABLE `DashboardTemplateItem_new` RENAME TO `DashboardTemplateItem`")
        // This table gets no separate `dashboardId` index. The unique index starts with
        // `dashboardId`, so SQLite can use it for lookups by dashboard alone, including the ON
        // DELETE CASCADE from `Dashboard`.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardTemplateItem_dashboardId_boxId_templateId` ON `DashboardTemplateItem` (`dashboardId`, `boxId`, `templateId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardTemplateItem_boxId` ON `DashboardTemplateItem` (`boxId`)")
    }

    // Rebuilds `ColorDefault`, keyed by an AUTOINCREMENT integer. Every data column is NOT NULL,
    // so an old NULL anywhere in a row stops the copy.
    private fun recreateColorDefault(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_ColorDefault_boxId`")

        // `boxId` is the only foreign key, so deleting a `TelbeVia` row removes all of that box's
        // colour defaults.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ColorDefault_new` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`hueIndex` INTEGER NOT NULL, " +
                            "`saturationIndex` INTEGER NOT NULL, " +
                            "`saturation` INTEGER NOT NULL, " +
                            "`hue` INTEGER NOT NULL, " +
                            "`value` INTEGER NOT NULL, " +
                            "`colorId` INTEGER NOT NULL, " +
                            "`colorName` TEXT NOT NULL, " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // The explicit `id`s keep existing rows at their numbers, and later inserts get ids above
        // the largest copied one. Every row becomes a default for box 1.
        database.execSQL("INSERT INTO `ColorDefault_new`\n" +
                "                (`id`, `boxId`, `hueIndex`, `saturationIndex`, `saturation`, `hue`, `value`, `colorId`, `colorName`)\n" +
                "                SELECT `id`, 1, `hueIndex`, `saturationIndex`, `saturation`, `hue`, `value`, `colorId`, `colorName`\n" +
                "                FROM `ColorDefault`")

        database.execSQL("DROP TABLE `ColorDefault`")
        database.execSQL("ALTER TABLE `ColorDefault_new` RENAME TO `ColorDefault`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ColorDefault_boxId` ON `ColorDefault` (`boxId`)")
    }

    // Same shape as `recreateColorDefault`, with a single NOT NULL `colorTemperature` column.
    private fun recreateColorTemperatureDefault(database: SupportSQLiteDatabase) {
        // Indices
        database.execSQL("DROP INDEX IF EXISTS `index_ColorTemperatureDefault_boxId`")

        // An AUTOINCREMENT `id` plus the cascading `boxId` key are the only structural parts;
        // there is no unique constraint on `colorTemperature`.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ColorTemperatureDefault_new` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`boxId` INTEGER NOT NULL, " +
                            "`colorTemperature` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ")")

        // Each stored temperature is copied once with its `id` and assigned box 1.
        database.execSQL("INSERT INTO `ColorTemperatureDefault_new`\n" +
                "                (`id`, `boxId`, `colorTemperature`)\n" +
                "                SELECT `id`, 1, `colorTemperature`\n" +
                "                FROM `ColorTemperatureDefault`")

        database.execSQL("DROP TABLE `ColorTemperatureDefault`")
        database.execSQL("ALTER TABLE `ColorTemperatureDefault_new` RENAME TO `ColorTemperatureDefault`")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ColorTemperatureDefault_boxId` ON `ColorTemperatureDefault` (`boxId`)")
    }

    // The order matters: `Device` is rebuilt before `Group`, whose `masterDeviceId` references it.
    // Every step depends on `TelbeVia` existing under that name, since all new tables reference
    // it.
    override fun migrate(db: SupportSQLiteDatabase) {
        // Disable foreign key constraints temporarily
        db.execSQL("PRAGMA foreign_keys = OFF;")

        recreateDevice(db)
        recreateGroup(db)
        recreateTemplate(db)

        // The unit tables reference only `TelbeVia` and nothing among themselves, so their order
        // relative to each other has no effect.
        recreateUnitAlert(db)
        recreateUnitBattery(db)
        recreateUnitButton(db)
        recreateUnitColor(db)
        recreateUnitEtsi(db)
        recreateUnitHumidity(db)
        recreateUnitLevel(db)
        recreateUnitMotorBlind(db)
        recreateUnitOnOff(db)
        recreateUnitPowerMeter(db)
        recreateUnitSwitch(db)
        recreateUnitTemperature(db)
        recreateUnitThermostat(db)
        recreateUnitWindowOpenClose(db)

        // These tables reference `Dashboard`, which this migration does not rebuild, as well as
        // `TelbeVia`.
        recreateDashboardDeviceItem(db)
        recreateDashboardGroupItem(db)
        recreateDashboardTemplateItem(db)

        // The colour default tables depend only on `TelbeVia`, so running them last has no effect
        // on the tables rebuilt before.
        recreateColorDefault(db)
        recreateColorTemperatureDefault(db)

        db.execSQL("PRAGMA foreign_keys = ON;")
    }
}
