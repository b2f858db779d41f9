package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

/**
 * Holds the migration as a singleton. Callers can obtain it only through getMigration23To24,
 * because the Migration instance itself is private.
 */
object Migrations23To24 {
    /**
     * Anonymous Migration subclass whose start version is 23 and end version is 24; Room uses
     * those two numbers to choose it for a 23 to 24 upgrade. It is created once, when the object
     * is first initialized, so every call to the getter returns this same instance.
     */
    private val migration23To24 =
        object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Switched off before the first DROP TABLE and left off until every table has been
                // rebuilt. For part of that time some tables refer to parents that are still being
                // rebuilt; for example, Device's foreign key names Group before Group_new has
                // replaced Group.
                database.execSQL("PRAGMA foreign_keys = OFF;")

                // TelbeVia goes first because nearly every other table refers to TelbeVia(udn).
                // Rebuilding it first means their new foreign keys point at the final table and
                // its unique udn index.
                migrateTelbeVia(database)
                // Device and Group refer to each other: Device.groupId points to Group.id, and
                // Group.masterDeviceId points to Device.id. No order lets both point at tables
                // that are already final. Device goes first, and its reference to Group resolves
                // by name to the rebuilt Group once migrateGroup renames Group_new.
                migrateDevice(database)
                // Runs after migrateDevice, so the masterDeviceId constraint in Group_new names a
                // Device table that is already in its final form.
                migrateGroup(database)
                // Template and the Unit tables below each refer only to TelbeVia(udn), so their
                // order among themselves does not matter. They only need TelbeVia to be rebuilt
                // before them.
                migrateTemplate(database)
                migrateUnitAlert(database)
                migrateUnitBattery(database)
                migrateUnitButton(database)
                migrateUnitColor(database)
                migrateUnitEtsi(database)
                migrateUnitHumidity(database)
                migrateUnitLevel(database)
                migrateUnitMotorBlind(database)
                migrateUnitOnOff(database)
                migrateUnitPowerMeter(database)
                migrateUnitSwitch(database)
                migrateUnitTemperature(database)
                migrateUnitThermostat(database)
                migrateUnitWindowOpenClose(database)

                // The dashboard item tables come after the unit tables. Each refers only to
                // Dashboard and TelbeVia, and neither of those is touched in between.
                migrateDashboardDeviceItem(database)
                migrateDashboardGroupItem(database)
                migrateDashboardTemplateItem(database)

                // The default color tables refer only to TelbeVia(udn), so placing them last has
                // no effect on the tables rebuilt earlier.
                migrateColorDefault(database)
                migrateColorTemperatureDefault(database)

                // Turned back on only after the last rename and index creation. It is never
                // reached when an earlier statement throws.
                database.execSQL("PRAGMA foreign_keys = ON;")
            }

            // Rebuilds TelbeVia with an AUTOINCREMENT integer id. The other tables never reference
            // that id; they all reference udn.
            private fun migrateTelbeVia(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_TelbeVia_pushMessageSenderId`")

                // The IF NOT EXISTS clause means a TelbeVia_new table left over from an earlier
                // attempt is reused as it is, not created again.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `TelbeVia_new` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`udn` TEXT NOT NULL, " +
                        "`friendlyName` TEXT NOT NULL, " +
                        "`modelName` TEXT NOT NULL, " +
                        "`fritzOsVersion` TEXT NOT NULL, " +
                        "`localIp` TEXT, " +
                        "`localPortSecure` INTEGER NOT NULL, " +
                        "`remoteIpV4` TEXT, " +
                        "`remoteIpV6` TEXT, " +
                        "`remotePortSecure` INTEGER, " +
                        "`remoteAccessEnabled` INTEGER NOT NULL, " +
                        "`branoLiaEnabled` INTEGER NOT NULL, " +
                        "`branoLiaAddress` TEXT, " +
                        "`ddnsEnabled` INTEGER NOT NULL, " +
                        "`ddnsAddress` TEXT, " +
                        "`appId` TEXT, " +
                        "`appDisplayName` TEXT, " +
                        "`appInstanceUserName` TEXT, " +
                        "`appInstancePassword` TEXT, " +
                        "`appRemoteAccessAllowed` INTEGER NOT NULL, " +
                        "`certificateFingerprint` TEXT, " +
                        "`certificatePublicKeyFingerprint` TEXT, " +
                        "`pushMessageSenderId` TEXT, " +
                        "`pushMessageEncryptionSecret` TEXT, " +
                        "`cache` TEXT, " +
                        "`hasAppConfigRight` INTEGER NOT NULL)",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `TelbeVia_new`\n" +
                        "                (`udn`, `friendlyName`, `modelName`, `fritzOsVersion`, `localIp`, `localPortSecure`," +
                        " `remoteIpV4`, `remoteIpV6`, `remotePortSecure`, `remoteAccessEnabled`, `branoLiaEnabled`," +
                        " `branoLiaAddress`, `ddnsEnabled`, `ddnsAddress`, `appId`, `appDisplayName`, `appInstanceUserName`," +
                        " `appInstancePassword`, `appRemoteAccessAllowed`, `certificateFingerprint`," +
                        " `certificatePublicKeyFingerprint`, `pushMessageSenderId`, `pushMessageEncryptionSecret`, `cache`," +
                        " `hasAppConfigRight`)\n" +
                        "                SELECT `id`, `friendlyName`, `modelName`, `fritzOsVersion`," +
                        " `localIp`, `localPortSecure`, `remoteIpV4`, `remoteIpV6`, `remotePortSecure`," +
                        " `remoteAccessEnabled`, `branoLiaEnabled`, `branoLiaAddress`, `ddnsEnabled`, `ddnsAddress`," +
                        " `appId`, `appDisplayName`, `appInstanceUserName`, `appInstancePassword`," +
                        " `appRemoteAccessAllowed`, `certificateFingerprint`, `certificatePublicKeyFingerprint`," +
                        " `pushMessageSenderId`, `pushMessageEncryptionSecret`, `cache`, `hasAppConfigRight`\n" +
                        "                FROM `TelbeVia`",
                )

                // drop old table
                database.execSQL("DROP TABLE `TelbeVia`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `TelbeVia_new` RENAME TO `TelbeVia`")

                // When this runs, each row's udn holds the value of its old id column, and its new
                // id comes from AUTOINCREMENT because the INSERT column list leaves id out. For
                // example, three rows copied into an empty TelbeVia_new receive ids 1, 2 and 3.
                // The index name was freed by the drop at the top, so IF NOT EXISTS cannot find a
                // stale index and skip the creation.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_TelbeVia_pushMessageSenderId` ON `TelbeVia` (`pushMessageSenderId`)")
                // Every child table declares REFERENCES TelbeVia(udn). SQLite accepts a parent
                // column that is not the primary key only when that column has a unique index, so
                // this index is what lets those foreign keys resolve. Building it fails, and
                // aborts the migration, if two copied rows share a udn.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TelbeVia_udn` ON `TelbeVia` (`udn`)")
            }

            // Rebuilds Device with a text primary key. boxId follows changes to TelbeVia.udn (ON
            // UPDATE CASCADE), and when a group is deleted, the device's groupId becomes NULL
            // instead of the device being deleted.
            private fun migrateDevice(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_Device_boxId`")
                // Index names are schema-wide, so each old index is dropped before the rebuild
                // even though dropping Device would also remove it. This keeps the CREATE INDEX IF
                // NOT EXISTS calls after the rename from finding an index with the same name and
                // silently doing nothing.
                database.execSQL("DROP INDEX IF EXISTS `index_Device_groupId`")
                // etsiId is a nullable INTEGER with an index but no foreign key. It is copied as
                // it is, and NULL values stay NULL.
                database.execSQL("DROP INDEX IF EXISTS `index_Device_etsiId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Device_new` (`id` TEXT NOT NULL, " +
                        "`etsiId` INTEGER, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`groupId` TEXT, " +
                        "`friendlyName` TEXT NOT NULL, " +
                        "`modelName` TEXT NOT NULL, " +
                        "`manufacturer` TEXT, " +
                        "`firmwareVersion` TEXT, " +
                        "`isPresent` INTEGER NOT NULL, " +
                        "`functionBitmask` INTEGER NOT NULL, " +
                        "`lastUpdateTimestamp` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE , " +
                        "FOREIGN KEY(`groupId`) REFERENCES `Group`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `Device_new`\n" +
                        "                (id, `etsiId`, `boxId`, `groupId`, `friendlyName`, `modelName`, `manufacturer`, " +
                        "`firmwareVersion`, `isPresent`, `functionBitmask`, `lastUpdateTimestamp`)\n" +
                        "                SELECT `id`, `etsiId`, `boxId`, `groupId`, `friendlyName`, `modelName`, `manufacturer`, " +
                        "`firmwareVersion`, `isPresent`, `functionBitmask`, `lastUpdateTimestamp` \n" +
                        "                FROM `Device`",
                )

                // drop old table
                database.execSQL("DROP TABLE `Device`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `Device_new` RENAME TO `Device`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_boxId` ON `Device` (`boxId`)")
                // Indexing groupId lets a Group deletion, which sets the matching Device.groupId
                // values to NULL through ON DELETE SET NULL, find those rows without scanning the
                // whole of Device. The boxId index above does the same for the cascades from
                // TelbeVia.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_groupId` ON `Device` (`groupId`)")
                // No constraint is attached to etsiId. Its index only serves lookups by that
                // column, and rows where it is NULL are indexed too.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_etsiId` ON `Device` (`etsiId`)")
            }

            // Rebuilds Group with a text primary key. boxId cascades from TelbeVia(udn) on both
            // update and delete. Deleting the Device named by masterDeviceId sets that column to
            // NULL and keeps the group. The copy carries masterDeviceId values across unchanged,
            // including NULL.
            private fun migrateGroup(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_Group_boxId`")
                // Both old indexes are dropped first so that their names are free when they are
                // recreated after the rename.
                database.execSQL("DROP INDEX IF EXISTS `index_Group_masterDeviceId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Group_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`friendlyName` TEXT NOT NULL, " +
                        "`masterDeviceId` TEXT, " +
                        "`isPresent` INTEGER NOT NULL, " +
                        "`functionBitmask` INTEGER NOT NULL, " +
                        "`isSynchronized` INTEGER NOT NULL, " +
                        "`lastUpdateTimestamp` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE , " +
                        "FOREIGN KEY(`masterDeviceId`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `Group_new`\n" +
                        "                (`id`, `boxId`, `friendlyName`, `masterDeviceId`, `isPresent`, `functionBitmask`, " +
                        "`isSynchronized`, `lastUpdateTimestamp`)\n" +
                        "                SELECT `id`, `boxId`, `friendlyName`, `masterDeviceId`, `isPresent`, `functionBitmask`, " +
                        "`isSynchronized`, `lastUpdateTimestamp`\n" +
                        "                FROM `Group`",
                )

                // drop old table
                database.execSQL("DROP TABLE `Group`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `Group_new` RENAME TO `Group`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Group_boxId` ON `Group` (`boxId`)")
                // Indexing masterDeviceId lets the ON DELETE SET NULL action, triggered when a
                // Device is deleted, find the affected groups through the index instead of a full
                // table scan.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Group_masterDeviceId` ON `Group` (`masterDeviceId`)")
            }

            // Rebuilds Template. Its rows are deleted together with their box, and boxId follows
            // any change to TelbeVia.udn.
            private fun migrateTemplate(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_Template_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Template_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`friendlyName` TEXT NOT NULL, " +
                        "`functionBitmask` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `Template_new` \n" +
                        "                (`id`, `boxId`, `friendlyName`, `functionBitmask`)\n" +
                        "                SELECT `id`, `boxId`, `friendlyName`, `functionBitmask`\n" +
                        "                FROM `Template`",
                )

                // drop old table
                database.execSQL("DROP TABLE `Template`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `Template_new` RENAME TO `Template`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Template_boxId` ON `Template` (`boxId`)")
            }

            // Like every Unit helper below, this copies id, boxId and the unit's own columns one
            // to one. It gives the table a single foreign key, boxId to TelbeVia(udn), with
            // CASCADE on update and delete. Deleting a TelbeVia row therefore deletes its alert
            // rows, and changing a udn rewrites their boxId to the new value.
            private fun migrateUnitAlert(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitAlert_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitAlert_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`state` INTEGER NOT NULL, " +
                        "`lastUpdateTimestamp` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitAlert_new`\n" +
                        "                (`id`, `boxId`, `state`, `lastUpdateTimestamp`)\n" +
                        "                SELECT `id`, `boxId`, `state`, `lastUpdateTimestamp`\n" +
                        "                FROM `UnitAlert`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitAlert`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitAlert_new` RENAME TO `UnitAlert`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitAlert_boxId` ON `UnitAlert` (`boxId`)")
            }

            // level and isLow are NOT NULL in UnitBattery_new. If any old row holds NULL in either
            // column, the INSERT fails and the migration stops there.
            private fun migrateUnitBattery(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitBattery_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitBattery_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`level` INTEGER NOT NULL, " +
                        "`isLow` INTEGER NOT NULL, " +
                        "`lastUpdateTimestamp` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitBattery_new`\n" +
                        "                (`id`, `boxId`, `level`, `isLow`, `lastUpdateTimestamp`) \n" +
                        "                SELECT `id`, `boxId`, `level`, `isLow`, `lastUpdateTimestamp`\n" +
                        "                FROM `UnitBattery`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitBattery`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitBattery_new` RENAME TO `UnitBattery`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitBattery_boxId` ON `UnitBattery` (`boxId`)")
            }

            // lastPressedTimestamp is the only value column and it is nullable, so rows with no
            // press recorded copy across unchanged.
            private fun migrateUnitButton(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitButton_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitButton_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`lastPressedTimestamp` INTEGER, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitButton_new` \n" +
                        "                (`id`, `boxId`, `lastPressedTimestamp`)\n" +
                        "                SELECT `id`, `boxId`, `lastPressedTimestamp`\n" +
                        "                FROM `UnitButton`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitButton`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitButton_new` RENAME TO `UnitButton`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitButton_boxId` ON `UnitButton` (`boxId`)")
            }

            // Most color columns are nullable and are copied unchanged. Only currentMode is NOT
            // NULL, so an old row with a NULL currentMode makes the INSERT fail.
            private fun migrateUnitColor(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitColor_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitColor_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`saturation` INTEGER, " +
                        "`hue` INTEGER, " +
                        "`saturationCustomValue` INTEGER, " +
                        "`hueCustomValue` INTEGER, " +
                        "`colorTemperature` INTEGER, " +
                        "`currentMode` TEXT NOT NULL, " +
                        "`isDefaultColorActive` INTEGER, " +
                        "`isCustomColorConfigSupported` INTEGER, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitColor_new` \n" +
                        "                (`id`, `boxId`, `saturation`, `hue`, `saturationCustomValue`, `hueCustomValue`, " +
                        "`colorTemperature`, `currentMode`, `isDefaultColorActive`, `isCustomColorConfigSupported`)\n" +
                        "                SELECT `id`, `boxId`, `saturation`, `hue`, `saturationCustomValue`, `hueCustomValue`, " +
                        "`colorTemperature`, `currentMode`, `isDefaultColorActive`, `isCustomColorConfigSupported`\n" +
                        "                FROM `UnitColor`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitColor`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitColor_new` RENAME TO `UnitColor`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitColor_boxId` ON `UnitColor` (`boxId`)")
            }

            // etsiId and type are both NOT NULL here. No foreign key ties etsiId to Device.etsiId;
            // only the boxId key to TelbeVia is declared.
            private fun migrateUnitEtsi(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitEtsi_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitEtsi_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`etsiId` INTEGER NOT NULL, " +
                        "`type` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitEtsi_new`\n" +
                        "                (`id`, `boxId`, `etsiId`, `type`)\n" +
                        "                SELECT `id`, `boxId`, `etsiId`, `type`\n" +
                        "                FROM `UnitEtsi`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitEtsi`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitEtsi_new` RENAME TO `UnitEtsi`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitEtsi_boxId` ON `UnitEtsi` (`boxId`)")
            }

            // The relative_humidity column keeps its snake_case name in both the old and the new
            // table, so the INSERT and SELECT must spell it exactly that way. It is nullable, and
            // NULL values copy across unchanged.
            private fun migrateUnitHumidity(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitHumidity_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitHumidity_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`relative_humidity` INTEGER, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitHumidity_new`\n" +
                        "                (`id`, `boxId`, `relative_humidity`)\n" +
                        "                SELECT `id`, `boxId`, `relative_humidity`\n" +
                        "                FROM `UnitHumidity`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitHumidity`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitHumidity_new` RENAME TO `UnitHumidity`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitHumidity_boxId` ON `UnitHumidity` (`boxId`)")
            }

            // level is NOT NULL, so old rows with a NULL level would make the copy fail.
            private fun migrateUnitLevel(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitLevel_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitLevel_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`level` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitLevel_new`\n" +
                        "                (`id`, `boxId`, `level`)\n" +
                        "                SELECT `id`, `boxId`, `level`\n" +
                        "                FROM `UnitLevel`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitLevel`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitLevel_new` RENAME TO `UnitLevel`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitLevel_boxId` ON `UnitLevel` (`boxId`)")
            }

            // UnitMotorBlind has no value columns, only id and boxId. Rebuilding it gives it the
            // same cascading boxId foreign key and boxId index as the other Unit tables.
            private fun migrateUnitMotorBlind(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitMotorBlind_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitMotorBlind_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitMotorBlind_new`\n" +
                        "                (`id`, `boxId`)\n" +
                        "                SELECT `id`, `boxId`\n" +
                        "                FROM `UnitMotorBlind`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitMotorBlind`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitMotorBlind_new` RENAME TO `UnitMotorBlind`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitMotorBlind_boxId` ON `UnitMotorBlind` (`boxId`)")
            }

            // Same rebuild sequence as the other Unit helpers. isTurnedOn is NOT NULL in the new
            // table, so each old row needs a value there.
            private fun migrateUnitOnOff(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitOnOff_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitOnOff_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`isTurnedOn` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitOnOff_new`\n" +
                        "                (`id`, `boxId`, `isTurnedOn`)\n" +
                        "                SELECT `id`, `boxId`, `isTurnedOn`\n" +
                        "                FROM `UnitOnOff`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitOnOff`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitOnOff_new` RENAME TO `UnitOnOff`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitOnOff_boxId` ON `UnitOnOff` (`boxId`)")
            }

            // power, voltage and energy are all NOT NULL INTEGER columns. The copy therefore
            // requires every old row to hold a value in each of the three.
            private fun migrateUnitPowerMeter(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitPowerMeter_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitPowerMeter_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`power` INTEGER NOT NULL, " +
                        "`voltage` INTEGER NOT NULL, " +
                        "`energy` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitPowerMeter_new`\n" +
                        "                (`id`, `boxId`, `power`, `voltage`, `energy`)\n" +
                        "                SELECT `id`, `boxId`, `power`, `voltage`, `energy`\n" +
                        "                FROM `UnitPowerMeter`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitPowerMeter`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitPowerMeter_new` RENAME TO `UnitPowerMeter`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitPowerMeter_boxId` ON `UnitPowerMeter` (`boxId`)")
            }

            // mode is the only nullable column. state and isLockedBySoftware are NOT NULL, and a
            // row that violates this stops the migration at the INSERT.
            private fun migrateUnitSwitch(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitSwitch_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitSwitch_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`state` INTEGER NOT NULL, " +
                        "`mode` TEXT, " +
                        "`isLockedBySoftware` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitSwitch_new`\n" +
                        "                (`id`, `boxId`, `state`, `mode`, `isLockedBySoftware`)\n" +
                        "                SELECT `id`, `boxId`, `state`, `mode`, `isLockedBySoftware`\n" +
                        "                FROM `UnitSwitch`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitSwitch`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitSwitch_new` RENAME TO `UnitSwitch`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitSwitch_boxId` ON `UnitSwitch` (`boxId`)")
            }

            // The backticks around offset matter. OFFSET is an SQL keyword, and quoting it lets it
            // serve as a column name in the CREATE, INSERT and SELECT statements alike.
            private fun migrateUnitTemperature(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitTemperature_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitTemperature_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`temperature` INTEGER NOT NULL, " +
                        "`offset` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitTemperature_new`\n" +
                        "                (`id`, `boxId`, `temperature`, `offset`)\n" +
                        "                SELECT `id`, `boxId`, `temperature`, `offset`\n" +
                        "                FROM `UnitTemperature`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitTemperature`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitTemperature_new` RENAME TO `UnitTemperature`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitTemperature_boxId` ON `UnitTemperature` (`boxId`)")
            }

            // The boost and anti-freeze columns carry DEFAULT values, but those apply only to
            // later inserts that omit the columns. The copy names all four columns in its SELECT,
            // so the old UnitThermostat must already have them or the INSERT fails.
            // nextChangeTimestamp, boostModeEndTimestamp and antiFreezeModeEndTimestamp are the
            // only nullable columns.
            private fun migrateUnitThermostat(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitThermostat_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitThermostat_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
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
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitThermostat_new`\n" +
                        "                (`id`, `boxId`, `tempTarget`, `tempComfort`, `tempEnergySaving`, " +
                        "`isLockedBySoftware`, `isLockedByHardware`, `errorCode`, `nextChangeTimestamp`, `nextChangeTempTarget`, " +
                        "`isHolidayModeActive`, `isSummerModeActive`, `isBoostModeActive`, `boostModeEndTimestamp`, " +
                        "`isAntiFreezeModeActive`, `antiFreezeModeEndTimestamp`)\n" +
                        "                SELECT `id`, `boxId`, `tempTarget`, `tempComfort`, `tempEnergySaving`, `isLockedBySoftware`, " +
                        "`isLockedByHardware`, `errorCode`, `nextChangeTimestamp`, `nextChangeTempTarget`, `isHolidayModeActive`, " +
                        "`isSummerModeActive`, `isBoostModeActive`, `boostModeEndTimestamp`, `isAntiFreezeModeActive`, " +
                        "`antiFreezeModeEndTimestamp`\n" +
                        "                FROM `UnitThermostat`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitThermostat`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitThermostat_new` RENAME TO `UnitThermostat`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitThermostat_boxId` ON `UnitThermostat` (`boxId`)")
            }

            // Has the same four columns as UnitAlert, none of them nullable, and the same single
            // cascading boxId foreign key.
            private fun migrateUnitWindowOpenClose(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_UnitWindowOpenClose_boxId`")

                // create new table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UnitWindowOpenClose_new` (`id` TEXT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`state` INTEGER NOT NULL, " +
                        "`lastUpdateTimestamp` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `UnitWindowOpenClose_new`\n" +
                        "                (`id`, `boxId`, `state`, `lastUpdateTimestamp`)\n" +
                        "                SELECT `id`, `boxId`, `state`, `lastUpdateTimestamp`\n" +
                        "                FROM `UnitWindowOpenClose`",
                )

                // drop old table
                database.execSQL("DROP TABLE `UnitWindowOpenClose`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `UnitWindowOpenClose_new` RENAME TO `UnitWindowOpenClose`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitWindowOpenClose_boxId` ON `UnitWindowOpenClose` (`boxId`)")
            }

            // Rebuilds DashboardDeviceItem with two foreign keys. dashboardId points to
            // Dashboard(id), and items are deleted together with their dashboard. boxId points to
            // TelbeVia(udn) and cascades on update and delete. Existing ids are copied explicitly
            // into the AUTOINCREMENT column, so SQLite moves the table's sequence past the highest
            // copied id; rows with ids 4 and 9 leave the next generated id at 10.
            private fun migrateDashboardDeviceItem(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_DashboardDeviceItem_dashboardId`")
                database.execSQL("DROP INDEX IF EXISTS `index_DashboardDeviceItem_boxId`")
                database.execSQL("DROP INDEX IF EXISTS `index_DashboardDeviceItem_deviceId`")
                // The composite unique index is dropped as well and is only rebuilt after the
                // copy. Duplicate rows in the old table therefore show up as a failure of the
                // CREATE UNIQUE INDEX at the end, not of the INSERT.
                database.execSQL("DROP INDEX IF EXISTS `index_DashboardDeviceItem_dashboardId_boxId_deviceId_displayType`")

                // dashboardId uses ON UPDATE NO ACTION. While foreign keys are enforced, changing
                // a Dashboard id that items still reference is rejected rather than passed on;
                // only boxId follows its parent on update. deviceId has no foreign key, so this
                // table declares nothing that removes its rows when a device is deleted.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `DashboardDeviceItem_new` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`dashboardId` INTEGER NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`position` INTEGER NOT NULL, " +
                        "`deviceId` TEXT NOT NULL, " +
                        "`isHidden` INTEGER NOT NULL, " +
                        "`isGroupMember` INTEGER NOT NULL, " +
                        "`displayType` TEXT NOT NULL, " +
                        "FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `DashboardDeviceItem_new`\n" +
                        "                (`id`, `dashboardId`, `boxId`, `position`, `deviceId`, `isHidden`, `isGroupMember`," +
                        " `displayType`)\n" +
                        "                SELECT `id`, `dashboardId`, `boxId`, `position`, `deviceId`, `isHidden`," +
                        " `isGroupMember`, `displayType`\n" +
                        "                FROM `DashboardDeviceItem`",
                )

                // drop old table
                database.execSQL("DROP TABLE `DashboardDeviceItem`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `DashboardDeviceItem_new` RENAME TO `DashboardDeviceItem`")

                // The dashboardId and boxId indexes let the delete cascade from Dashboard and the
                // update and delete cascades from TelbeVia find child rows without a full scan.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardDeviceItem_dashboardId` ON `DashboardDeviceItem` (`dashboardId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardDeviceItem_boxId` ON `DashboardDeviceItem` (`boxId`)")
                // deviceId has no constraint behind it. This index only speeds up queries that
                // filter on that column.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardDeviceItem_deviceId` ON `DashboardDeviceItem` (`deviceId`)")
                // Allows at most one row per combination of dashboard, box, device and display
                // type. Two rows that match in all four, such as the same device shown twice with
                // the same displayType on one dashboard, make this statement fail and stop the
                // migration. Rows that differ only in displayType are allowed.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardDeviceItem_dashboardId_boxId_deviceId_displayType` " +
                        "ON `DashboardDeviceItem` (`dashboardId`, `boxId`, `deviceId`, `displayType`)",
                )
            }

            // Follows migrateDashboardDeviceItem, with groupId in place of deviceId and without
            // isGroupMember. groupId has an index but no foreign key to Group, so this table
            // declares no constraint that removes its rows when a group is deleted. Only deleting
            // the dashboard or the TelbeVia row cascades here.
            private fun migrateDashboardGroupItem(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_DashboardGroupItem_dashboardId`")
                database.execSQL("DROP INDEX IF EXISTS `index_DashboardGroupItem_boxId`")
                database.execSQL("DROP INDEX IF EXISTS `index_DashboardGroupItem_groupId`")
                database.execSQL("DROP INDEX IF EXISTS `index_DashboardGroupItem_dashboardId_boxId_groupId_displayType`")

                // id keeps AUTOINCREMENT, and the copy below supplies the existing ids. Items
                // therefore keep their ids across the rebuild, and new ids continue after the
                // largest copied one.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `DashboardGroupItem_new` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`dashboardId` INTEGER NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`position` INTEGER NOT NULL, " +
                        "`groupId` TEXT NOT NULL, " +
                        "`isHidden` INTEGER NOT NULL, " +
                        "`displayType` TEXT NOT NULL, " +
                        "FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `DashboardGroupItem_new`\n" +
                        "                (`id`, `dashboardId`, `boxId`, `position`, `groupId`, `isHidden`, `displayType`)\n" +
                        "                SELECT `id`, `dashboardId`, `boxId`, `position`, `groupId`, " +
                        "`isHidden`, `displayType`\n" +
                        "                FROM `DashboardGroupItem`",
                )

                // drop old table
                database.execSQL("DROP TABLE `DashboardGroupItem`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `DashboardGroupItem_new` RENAME TO `DashboardGroupItem`")

                database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardGroupItem_dashboardId` ON `DashboardGroupItem` (`dashboardId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardGroupItem_boxId` ON `DashboardGroupItem` (`boxId`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardGroupItem_groupId` ON `DashboardGroupItem` (`groupId`)")
                // Unique over dashboardId, boxId, groupId and displayType. If the old data holds
                // two rows matching in all four, this statement fails and the migration stops.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardGroupItem_dashboardId_boxId_groupId_displayType` " +
                        "ON `DashboardGroupItem` (`dashboardId`, `boxId`, `groupId`, `displayType`)",
                )
            }

            // Template items have no displayType, so uniqueness covers only dashboardId, boxId and
            // templateId. The composite index starts with dashboardId, so it also serves the
            // delete cascade from Dashboard, and no separate dashboardId index is created.
            // templateId gets no index of its own and no foreign key to Template.
            private fun migrateDashboardTemplateItem(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_DashboardTemplateItem_dashboardId_boxId_templateId`")
                database.execSQL("DROP INDEX IF EXISTS `index_DashboardTemplateItem_boxId`")

                // As in the other dashboard item tables, dashboardId cascades only on delete. An
                // update to Dashboard.id that still has referencing items is not passed on, while
                // boxId follows TelbeVia.udn on both update and delete.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `DashboardTemplateItem_new` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`dashboardId` INTEGER NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`position` INTEGER NOT NULL, " +
                        "`templateId` TEXT NOT NULL, " +
                        "`isHidden` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `DashboardTemplateItem_new`\n" +
                        "                (`id`, `dashboardId`, `boxId`, `position`, `templateId`, `isHidden`)\n" +
                        "                SELECT `id`, `dashboardId`, `boxId`, `position`, `templateId`, `isHidden`\n" +
                        "                FROM `DashboardTemplateItem`",
                )

                // drop old table
                database.execSQL("DROP TABLE `DashboardTemplateItem`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `DashboardTemplateItem_new` RENAME TO `DashboardTemplateItem`")

                // Fails, and stops the migration, if two copied rows share dashboardId, boxId and
                // templateId; for example, the same template placed twice on one dashboard for one
                // box.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardTemplateItem_dashboardId_boxId_templateId` " +
                        "ON `DashboardTemplateItem` (`dashboardId`, `boxId`, `templateId`)",
                )
                // This index serves lookups by boxId alone and the cascade from TelbeVia, which
                // the composite index above cannot serve because boxId is not its first column.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_DashboardTemplateItem_boxId` ON `DashboardTemplateItem` (`boxId`)")
            }

            // Rebuilds ColorDefault with an AUTOINCREMENT id whose old values are copied
            // explicitly, so rows keep their ids and later inserts continue above the largest
            // copied one. Every value column is NOT NULL, so a row with NULL in any of them makes
            // the copy fail. Its only foreign key is boxId to TelbeVia(udn), so these rows are
            // removed together with their TelbeVia row.
            private fun migrateColorDefault(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_ColorDefault_boxId`")

                // hueIndex and saturationIndex are stored alongside hue and saturation. The copy
                // carries all four across unchanged and does not convert between them.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ColorDefault_new` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`hueIndex` INTEGER NOT NULL, " +
                        "`saturationIndex` INTEGER NOT NULL, " +
                        "`saturation` INTEGER NOT NULL, " +
                        "`hue` INTEGER NOT NULL, " +
                        "`value` INTEGER NOT NULL, " +
                        "`colorId` INTEGER NOT NULL, " +
                        "`colorName` TEXT NOT NULL, " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `ColorDefault_new`\n" +
                        "                (`id`, `boxId`, `hueIndex`, `saturationIndex`, `saturation`, `hue`, `value`, `colorId`, " +
                        "`colorName`)\n" +
                        "                SELECT `id`, `boxId`, `hueIndex`, `saturationIndex`, `saturation`, `hue`, `value`, " +
                        "`colorId`, `colorName`\n" +
                        "                FROM `ColorDefault`",
                )

                // drop old table
                database.execSQL("DROP TABLE `ColorDefault`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `ColorDefault_new` RENAME TO `ColorDefault`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_ColorDefault_boxId` ON `ColorDefault` (`boxId`)")
            }

            // Holds only id, boxId and colorTemperature, with the same cascading boxId key and
            // preserved ids as ColorDefault. Several rows may share a boxId, because the only
            // index on boxId is not unique.
            private fun migrateColorTemperatureDefault(database: SupportSQLiteDatabase) {
                // drop old indexes
                database.execSQL("DROP INDEX IF EXISTS `index_ColorTemperatureDefault_boxId`")

                // colorTemperature is NOT NULL here, while UnitColor.colorTemperature is nullable,
                // and no constraint links the two tables.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ColorTemperatureDefault_new` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`boxId` TEXT NOT NULL, " +
                        "`colorTemperature` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`udn`) ON UPDATE CASCADE ON DELETE CASCADE )",
                )

                // copy existing data with new name
                database.execSQL(
                    "INSERT INTO `ColorTemperatureDefault_new`\n" +
                        "                (`id`, `boxId`, `colorTemperature`)\n" +
                        "                SELECT `id`, `boxId`, `colorTemperature`\n" +
                        "                FROM `ColorTemperatureDefault`",
                )

                // drop old table
                database.execSQL("DROP TABLE `ColorTemperatureDefault`")

                // rename new table to old table name
                database.execSQL("ALTER TABLE `ColorTemperatureDefault_new` RENAME TO `ColorTemperatureDefault`")

                // create new indexes
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_ColorTemperatureDefault_boxId` ON `ColorTemperatureDefault` (`boxId`)")
            }
        }

    @JvmStatic
    fun getMigration23To24(): Migration = migration23To24
}
