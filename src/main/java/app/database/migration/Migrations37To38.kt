/*
 * Upgrades a Room SQLite database from schema 37 to 38 through one shared Migration object. Its
 * migrate step turns off foreign-key enforcement and rebuilds Group, SubDevice, Device and then
 * eleven unit tables, using create-copy-drop-rename for each. It then drops four tables whose data
 * has been folded into others or discarded, and turns enforcement back on. The order of the steps
 * matters. SubDevice reads the old Device.groupId column and UnitEtsi, and Device reads
 * UnitBattery, so each source must still exist when its reader runs. Afterwards every rebuilt unit
 * table carries a subDeviceId link, and SubDevice rows name either a Device or a Group as parent.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

/**
 * Holds only the companion object. The private constructor means no instance is created, so
 * callers reach the migration through getMigration37To38.
 */
class Migrations37To38 private constructor() {
    companion object {
        /**
         * The same single Migration instance is returned on every call.
         */
        fun getMigration37To38(): Migration = migration37To38

        /**
         * Built once, when the companion is initialised. It covers only the step from version 37
         * to 38, and Room chains it with other migrations when a database is further behind.
         */
        private val migration37To38 = object : Migration(37, 38) {
            // Rebuilds the eleven unit tables one after another in the same way. It creates a _new
            // table with a subDeviceId column and a cascading foreign key to SubDevice, copies the
            // rows, drops the old table, renames the new one and indexes subDeviceId. SQLite
            // cannot add a foreign key to an existing table, so each table is recreated rather
            // than altered.
            private fun migrateUnits(db: SupportSQLiteDatabase) {
                db.execSQL("DROP INDEX IF EXISTS `index_UnitButton_boxId`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitAlert_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `state` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Copying `id` into both columns makes subDeviceId equal to the unit's own id. For
                // example, a row with id "abc" gets subDeviceId "abc". The link resolves only if a
                // SubDevice row has that same id, and the rows that migrateSubDevice adds under
                // Group and Device ids supply one when a unit id matches them.
                db.execSQL("INSERT INTO `UnitAlert_new`\n                (`id`, `subDeviceId`, `state`, `lastUpdateTimestamp`)\n                SELECT `id`, `id`, state, `lastUpdateTimestamp`\n                FROM `UnitAlert`")
                db.execSQL("DROP TABLE `UnitAlert`")
                db.execSQL("ALTER TABLE `UnitAlert_new` RENAME TO `UnitAlert`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitAlert_subDeviceId` ON `UnitAlert` (`subDeviceId`)")

                db.execSQL("DROP INDEX IF EXISTS `index_UnitButton_boxId`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitButton_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `lastPressedTimestamp` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("INSERT INTO `UnitButton_new`\n                (`id`, `subDeviceId`, `lastPressedTimestamp`)\n                SELECT `id`, `id`, `lastPressedTimestamp`\n                FROM `UnitButton`")
                db.execSQL("DROP TABLE `UnitButton`")
                db.execSQL("ALTER TABLE `UnitButton_new` RENAME TO `UnitButton`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitButton_subDeviceId` ON `UnitButton` (`subDeviceId`)")

                db.execSQL("DROP INDEX IF EXISTS `index_UnitColor_boxId`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitColor_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `saturation` INTEGER, `hue` INTEGER, `saturationCustomValue` INTEGER, `hueCustomValue` INTEGER, `colorTemperature` INTEGER, `currentMode` TEXT NOT NULL, `isDefaultColorActive` INTEGER, `isCustomColorConfigSupported` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("INSERT INTO `UnitColor_new`\n                (`id`, `subDeviceId`, `saturation`, `hue`, `saturationCustomValue`, `hueCustomValue`, `colorTemperature`, `currentMode`, `isDefaultColorActive`, `isCustomColorConfigSupported`)\n                SELECT `id`, `id`, `saturation`, `hue`, `saturationCustomValue`, `hueCustomValue`, `colorTemperature`, `currentMode`, `isDefaultColorActive`, `isCustomColorConfigSupported`\n                FROM `UnitColor`")
                db.execSQL("DROP TABLE `UnitColor`")
                db.execSQL("ALTER TABLE `UnitColor_new` RENAME TO `UnitColor`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitColor_subDeviceId` ON `UnitColor` (`subDeviceId`)")

                db.execSQL("DROP INDEX IF EXISTS `index_UnitHumidity_boxId`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitHumidity_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `relative_humidity` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("INSERT INTO `UnitHumidity_new`\n                (`id`, `subDeviceId`, `relative_humidity`)\n                SELECT `id`, `id`, `relative_humidity`\n                FROM `UnitHumidity`")
                db.execSQL("DROP TABLE `UnitHumidity`")
                db.execSQL("ALTER TABLE `UnitHumidity_new` RENAME TO `UnitHumidity`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitHumidity_subDeviceId` ON `UnitHumidity` (`subDeviceId`)")

                db.execSQL("DROP INDEX IF EXISTS `index_UnitLevel_boxId`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitLevel_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `level` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("INSERT INTO `UnitLevel_new`\n                (`id`, `subDeviceId`, `level`)\n                SELECT `id`, `id`, `level`\n                FROM `UnitLevel`")
                db.execSQL("DROP TABLE `UnitLevel`")
                db.execSQL("ALTER TABLE `UnitLevel_new` RENAME TO `UnitLevel`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitLevel_subDeviceId` ON `UnitLevel` (`subDeviceId`)")

                db.execSQL("DROP INDEX IF EXISTS `index_UnitMotorBlind_boxId`")
                // UnitMotorBlind has no data columns of its own, so only the id and the new link
                // are carried over.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitMotorBlind_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("INSERT INTO `UnitMotorBlind_new`\n                (`id`, `subDeviceId`)\n                SELECT `id`, `id`\n                FROM `UnitMotorBlind`")
                db.execSQL("DROP TABLE `UnitMotorBlind`")
                db.execSQL("ALTER TABLE `UnitMotorBlind_new` RENAME TO `UnitMotorBlind`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitMotorBlind_subDeviceId` ON `UnitMotorBlind` (`subDeviceId`)")

                db.execSQL("DROP INDEX IF EXISTS `index_UnitOnOff_boxId`")
                // NOT NULL columns such as isTurnedOn are copied straight across. A NULL in the
                // old table would make this INSERT fail and abort the migration.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitOnOff_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `isTurnedOn` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("INSERT INTO `UnitOnOff_new`\n                (`id`, `subDeviceId`, `isTurnedOn`)\n                SELECT `id`, `id`, `isTurnedOn`\n                FROM `UnitOnOff`")
                db.execSQL("DROP TABLE `UnitOnOff`")
                db.execSQL("ALTER TABLE `UnitOnOff_new` RENAME TO `UnitOnOff`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitOnOff_subDeviceId` ON `UnitOnOff` (`subDeviceId`)")

                db.execSQL("DROP INDEX IF EXISTS `index_UnitPowerMeter_boxId`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitPowerMeter_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `power` INTEGER NOT NULL, `voltage` INTEGER NOT NULL, `energy` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("INSERT INTO `UnitPowerMeter_new`\n                (`id`, `subDeviceId`, `power`, `voltage`, `energy`)\n                SELECT `id`, `id`, `power`, `voltage`, `energy`\n                FROM `UnitPowerMeter`")
                db.execSQL("DROP TABLE `UnitPowerMeter`")
                db.execSQL("ALTER TABLE `UnitPowerMeter_new` RENAME TO `UnitPowerMeter`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitPowerMeter_subDeviceId` ON `UnitPowerMeter` (`subDeviceId`)")

                db.execSQL("DROP INDEX IF EXISTS `index_UnitSwitch_boxId`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitSwitch_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `state` INTEGER NOT NULL, `mode` TEXT, `isLockedBySoftware` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("INSERT INTO `UnitSwitch_new`\n                (`id`, `subDeviceId`, `state`, `mode`, `isLockedBySoftware`)\n                SELECT `id`, `id`, `state`, `mode`, `isLockedBySoftware`\n                FROM `UnitSwitch`")
                db.execSQL("DROP TABLE `UnitSwitch`")
                db.execSQL("ALTER TABLE `UnitSwitch_new` RENAME TO `UnitSwitch`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitSwitch_subDeviceId` ON `UnitSwitch` (`subDeviceId`)")

                db.execSQL("DROP INDEX IF EXISTS `index_UnitTemperature_boxId`")
                // `offset` must stay backtick-quoted in both the CREATE and the INSERT because
                // OFFSET is an SQL keyword.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitTemperature_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `temperature` INTEGER NOT NULL, `offset` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("INSERT INTO `UnitTemperature_new`\n                (`id`, `subDeviceId`, `temperature`, `offset`)\n                SELECT `id`, `id`, `temperature`, `offset`\n                FROM `UnitTemperature`")
                db.execSQL("DROP TABLE `UnitTemperature`")
                db.execSQL("ALTER TABLE `UnitTemperature_new` RENAME TO `UnitTemperature`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitTemperature_subDeviceId` ON `UnitTemperature` (`subDeviceId`)")

                db.execSQL("DROP INDEX IF EXISTS `index_UnitThermostat_boxId`")
                // Replaces the old integer errorCode column with the text column thermostatState.
                // Every other column keeps its name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitThermostat_new` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `tempTarget` INTEGER, `tempComfort` INTEGER NOT NULL, `tempEnergySaving` INTEGER NOT NULL, `isLockedBySoftware` INTEGER NOT NULL, `isLockedByHardware` INTEGER NOT NULL, `thermostatState` TEXT, `nextChangeTimestamp` INTEGER, `nextChangeTempTarget` INTEGER NOT NULL, `isHolidayModeActive` INTEGER NOT NULL, `isSummerModeActive` INTEGER NOT NULL, `isBoostModeActive` INTEGER NOT NULL DEFAULT 0, `boostModeEndTimestamp` INTEGER DEFAULT NULL, `isAntiFreezeModeActive` INTEGER NOT NULL DEFAULT 0, `antiFreezeModeEndTimestamp` INTEGER DEFAULT NULL, `isAdaptiveHeatingEnabled` INTEGER DEFAULT NULL, `isAdaptiveHeatingRunning` INTEGER DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // INSERT ... SELECT pairs columns by position, not by name. That is why
                // thermostatState is listed last, to line up with the CASE at the end of the
                // SELECT. The CASE turns errorCode into a name: 0 becomes "NO_ERROR" and 3 becomes
                // "VALVE_BLOCKED". Any value outside 0 to 6, or a NULL errorCode, matches no WHEN
                // and becomes NULL.
                db.execSQL("INSERT INTO `UnitThermostat_new`\n                (`id`, `subDeviceId`, `tempTarget`, `tempComfort`, `tempEnergySaving`, `isLockedBySoftware`, `isLockedByHardware`, `nextChangeTimestamp`, `nextChangeTempTarget`, `isHolidayModeActive`, `isSummerModeActive`, `isBoostModeActive`, `boostModeEndTimestamp`, `isAntiFreezeModeActive`, `antiFreezeModeEndTimestamp`, `isAdaptiveHeatingEnabled`, `isAdaptiveHeatingRunning`, `thermostatState`)\n                SELECT `id`, `id`, `tempTarget`, `tempComfort`, `tempEnergySaving`, `isLockedBySoftware`, `isLockedByHardware`, `nextChangeTimestamp`, `nextChangeTempTarget`, `isHolidayModeActive`, `isSummerModeActive`, `isBoostModeActive`, `boostModeEndTimestamp`, `isAntiFreezeModeActive`, `antiFreezeModeEndTimestamp`, `isAdaptiveHeatingEnabled`, `isAdaptiveHeatingRunning`, CASE `errorCode`\n                 WHEN 0 THEN \"NO_ERROR\"\n                 WHEN 1 THEN \"ADAPTATION_FAILED\"\n                 WHEN 2 THEN \"VALVE_TRAVEL_TOO_SHORT\"\n                 WHEN 3 THEN \"VALVE_BLOCKED\"\n                 WHEN 4 THEN \"INSTALLATION_IN_PREPARATION\"\n                 WHEN 5 THEN \"INSTALLATION_MODE\"\n                 WHEN 6 THEN \"ADAPTATION_IN_PROGRESS\"\n                 ELSE NULL END\n                FROM `UnitThermostat`")
                db.execSQL("DROP TABLE `UnitThermostat`")
                db.execSQL("ALTER TABLE `UnitThermostat_new` RENAME TO `UnitThermostat`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitThermostat_subDeviceId` ON `UnitThermostat` (`subDeviceId`)")
            }

            // Rebuilds SubDevice with separate device and group parents and a text type column. It
            // then adds SubDevice rows standing for whole Groups and for Devices that had none. It
            // reads the old Device table's groupId and the UnitEtsi table, so migrate calls it
            // before migrateDevice and before UnitEtsi is dropped.
            private fun migrateSubDevice(db: SupportSQLiteDatabase) {
                db.execSQL("DROP INDEX IF EXISTS `index_SubDevice_deviceId`")
                db.execSQL("DROP INDEX IF EXISTS `index_SubDevice_groupId`")
                // parentDeviceId and parentGroupId replace the old deviceId column. Deleting a
                // parent Device or Group cascades to its sub-devices, while deleting the Group
                // named in groupId only sets that column to NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SubDevice_new` (`id` TEXT NOT NULL, `etsiId` INTEGER, `parentDeviceId` TEXT DEFAULT NULL, `parentGroupId` TEXT DEFAULT NULL, `groupId` TEXT, `friendlyName` TEXT NOT NULL, `functionBitmask` INTEGER, `type` TEXT DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentDeviceId`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`parentGroupId`) REFERENCES `Group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`groupId`) REFERENCES `Group`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
                // The old deviceId becomes parentDeviceId, and every copied row gets parentGroupId
                // NULL. type comes from a LEFT JOIN on UnitEtsi by id, so a sub-device with no
                // UnitEtsi row is still copied, with type NULL. For example, a UnitEtsi.type of
                // 265 gives "DIMMABLE_LIGHT", and an unlisted number such as 300 gives NULL.
                db.execSQL("INSERT INTO `SubDevice_new`\n                (`id`, `etsiId`, `parentDeviceId`, `parentGroupId`, `groupId`, `friendlyName`, `functionBitmask`, `type`)\n                SELECT t1.id, t1.etsiId, t1.deviceId, null, t1.groupId, t1.friendlyName, t1.functionBitmask, CASE t2.type\n                 WHEN 273 THEN \"SIMPLE_BUTTON\"\n                 WHEN 256 THEN \"SIMPLE_ON_OFF_SWITCHABLE\"\n                 WHEN 262 THEN \"AC_OUTLET\"\n                 WHEN 263 THEN \"AC_OUTLET_SIMPLE_POWER_METERING\"\n                 WHEN 264 THEN \"SIMPLE_LIGHT\"\n                 WHEN 265 THEN \"DIMMABLE_LIGHT\"\n                 WHEN 266 THEN \"DIMMER_SWITCH\"\n                 WHEN 277 THEN \"COLOR_BULB\"\n                 WHEN 278 THEN \"DIMMABLE_COLOR_BULB\"\n                 WHEN 281 THEN \"BLIND\"\n                 WHEN 282 THEN \"LAMELLAR\"\n                 WHEN 512 THEN \"SIMPLE_DETECTOR\"\n                 WHEN 513 THEN \"DOOR_OPEN_CLOSE_DETECTOR\"\n                 WHEN 514 THEN \"WINDOW_OPEN_CLOSE_DETECTOR\"\n                 WHEN 515 THEN \"MOTION_DETECTOR\"\n                 WHEN 518 THEN \"FLOOD_DETECTOR\"\n                 WHEN 519 THEN \"GLAS_BREAK_DETECTOR\"\n                 WHEN 520 THEN \"VIBRATION_DETECTOR\"\n                 WHEN 640 THEN \"SIREN\"\n                 ELSE NULL END\n                FROM `SubDevice` t1\n                LEFT JOIN `UnitEtsi` t2 ON t1.id = t2.id")
                db.execSQL("DROP TABLE `SubDevice`")
                db.execSQL("ALTER TABLE `SubDevice_new` RENAME TO `SubDevice`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubDevice_parentDeviceId` ON `SubDevice` (`parentDeviceId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubDevice_parentGroupId` ON `SubDevice` (`parentGroupId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubDevice_groupId` ON `SubDevice` (`groupId`)")
                // Runs after the rename, so the rows land in the rebuilt table. It adds one
                // SubDevice per Group, reusing the group's id as both id and parentGroupId, with
                // every other link NULL. type is left out of the column list, so it takes its
                // DEFAULT NULL.
                db.execSQL("INSERT INTO `SubDevice`\n                (`id`, `etsiId`, `parentDeviceId`, `parentGroupId`, `groupId`, `friendlyName`, `functionBitmask`)\n                SELECT `id`, null, null, `id`, null, `friendlyName`, null\n                FROM `Group`")
                // Adds a SubDevice for each Device that still has none. The LEFT JOIN with WHERE
                // t2.parentDeviceId IS NULL keeps only devices that match no row, one row per such
                // device. For example, a device with two sub-devices is skipped. A device with
                // none gets a row whose id and parentDeviceId are both the device id, with groupId
                // copied from the old Device table. Group-derived rows have a NULL parentDeviceId,
                // so they never match here.
                db.execSQL("INSERT INTO `SubDevice`\n                (`id`, `etsiId`, `parentDeviceId`, `parentGroupId`, `groupId`, `friendlyName`, `functionBitmask`)\n                SELECT t1.id, null, t1.id, null, t1.groupId, t1.friendlyName, null\n                FROM `Device` t1\n                LEFT JOIN `SubDevice` t2 ON t1.id = t2.parentDeviceId\n                WHERE t2.parentDeviceId IS NULL")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubDevice_parentDeviceId` ON `SubDevice` (`parentDeviceId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubDevice_parentGroupId` ON `SubDevice` (`parentGroupId`)")
            }

            // The first rebuild called by migrate. It reads and writes only the Group table and
            // its two indexes.
            private fun migrateGroup(db: SupportSQLiteDatabase) {
                db.execSQL("DROP INDEX IF EXISTS `index_Group_boxId`")
                db.execSQL("DROP INDEX IF EXISTS `index_Group_masterDeviceId`")
                // The Group table is rebuilt to attach its foreign keys. Deleting or renumbering a
                // TelbeVia cascades to its Groups, and deleting the master Device sets
                // masterDeviceId to NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Group_new` (`id` TEXT NOT NULL, `boxId` INTEGER NOT NULL, `friendlyName` TEXT NOT NULL, `masterDeviceId` TEXT, `isPresent` INTEGER NOT NULL, `functionBitmask` INTEGER NOT NULL, `isSynchronized` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, `etsiGroupId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`masterDeviceId`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
                // Every column value is copied one-for-one, so the rebuild changes only the
                // constraints.
                db.execSQL("INSERT INTO `Group_new`\n                (`id`, `boxId`, `friendlyName`, `masterDeviceId`, `isPresent`, `functionBitmask`, `isSynchronized`, `lastUpdateTimestamp`, `etsiGroupId`)\n                SELECT `id`, `boxId`, `friendlyName`, `masterDeviceId`, `isPresent`, `functionBitmask`, `isSynchronized`, `lastUpdateTimestamp`, `etsiGroupId`\n                FROM `Group`")
                db.execSQL("DROP TABLE `Group`")
                db.execSQL("ALTER TABLE `Group_new` RENAME TO `Group`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Group_boxId` ON `Group` (`boxId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Group_masterDeviceId` ON `Group` (`masterDeviceId`)")
            }

            // Rebuilds Device with a cascading foreign key to TelbeVia and drops its groupId
            // column, whose values migrateSubDevice has already copied. It also merges each
            // device's battery data from UnitBattery into two new columns.
            private fun migrateDevice(db: SupportSQLiteDatabase) {
                db.execSQL("DROP INDEX IF EXISTS `index_Device_boxId`")
                db.execSQL("DROP INDEX IF EXISTS `index_Device_groupId`")
                db.execSQL("DROP INDEX IF EXISTS `index_Device_etsiId`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `Device_new` (`id` TEXT NOT NULL, `etsiId` INTEGER, `boxId` INTEGER NOT NULL, `friendlyName` TEXT NOT NULL, `modelName` TEXT NOT NULL, `manufacturer` TEXT, `firmwareVersion` TEXT, `isPresent` INTEGER NOT NULL, `functionBitmask` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, `batteryLevel` INTEGER DEFAULT NULL, `isBatteryLow` INTEGER DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                // The LEFT JOIN on UnitBattery by id keeps every device. A device without a
                // battery row gets NULL for both batteryLevel and isBatteryLow. One with level 40
                // and isLow 0 gets 40 and 0.
                db.execSQL("INSERT INTO `Device_new`\n                (`id`, `etsiId`, `boxId`, `friendlyName`, `modelName`, `manufacturer`, `firmwareVersion`, `isPresent`, `functionBitmask`, `lastUpdateTimestamp`, `batteryLevel`, `isBatteryLow`)\n                SELECT t1.id, t1.etsiId, t1.boxId, t1.friendlyName, t1.modelName, t1.manufacturer, t1.firmwareVersion, t1.isPresent, t1.functionBitmask, t1.lastUpdateTimestamp, t2.level, t2.isLow\n                FROM `Device` t1\n                LEFT JOIN `UnitBattery` t2 on t1.id = t2.id")
                db.execSQL("DROP TABLE `Device`")
                db.execSQL("ALTER TABLE `Device_new` RENAME TO `Device`")
                // Only the boxId and etsiId indexes are recreated; index_Device_groupId, dropped
                // above, is not, since its column no longer exists.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_boxId` ON `Device` (`boxId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_etsiId` ON `Device` (`etsiId`)")
            }

            override fun migrate(db: SupportSQLiteDatabase) {
                // Foreign-key enforcement is off while tables are dropped and rebuilt. With it on,
                // SQLite's DROP TABLE performs an implicit delete, which can fire ON DELETE
                // actions against the rows that reference the dropped table.
                db.execSQL("PRAGMA foreign_keys = OFF;")

                // Order is required. SubDevice must run before Device, which removes the groupId
                // that SubDevice reads. Both must run before UnitEtsi and UnitBattery are dropped
                // below. The unit tables come last, after the SubDevice rows they link to exist.
                migrateGroup(db)

                migrateSubDevice(db)

                migrateDevice(db)

                migrateUnits(db)

                // These DROP statements have no IF EXISTS, so each of the four tables must exist
                // at version 37, or the migration throws. UnitBattery and UnitEtsi were read
                // above. UnitWindowOpenClose and UnitEtsiInterface are dropped without being
                // copied anywhere, so their rows are lost.
                db.execSQL("DROP TABLE `UnitBattery`")
                db.execSQL("DROP TABLE `UnitWindowOpenClose`")
                db.execSQL("DROP TABLE `UnitEtsi`")
                db.execSQL("DROP TABLE `UnitEtsiInterface`")

                // Turning enforcement back on does not recheck the rows that were copied while it
                // was off. Only later writes are checked.
                db.execSQL("PRAGMA foreign_keys = ON;")
            }
        }
    }
}
