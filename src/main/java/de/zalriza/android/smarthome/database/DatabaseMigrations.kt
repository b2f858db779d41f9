/*
 * Holds the Room schema migrations from version 10 up to 52 and exposes them as one array. Some
 * entries are private Migration subclasses declared here, and the rest come from imported objects
 * and values. Each local class overrides migrate and runs raw SQL through execSQL to add columns,
 * indexes or tables, to drop a table, or to rewrite stored values. The object also declares a
 * private callback list holding a RoomDatabase.Callback whose onCreate overrides only defer to the
 * base class.
 */
package de.zalriza.android.smarthome.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.database.migration.Migrations23To24
import app.database.migration.migration25To26
import app.database.migration.ThermostatTableMigration31To32
import app.database.migration.ColorModeSupportMigration32To33
import app.database.migration.TemplateActionMigration36To37
import app.database.migration.Migrations37To38
import app.database.migration.UnitTemperatureMigration39To40
import app.database.migration.UnitTimerWeeklyMigration44To45
import app.database.migration.PowerMeterMigration45To46
import app.database.migration.ColorDefaultMigration47To48
import app.database.migration.SubDeviceMigration49To50
import app.database.migration.DashboardMigration51To52

object DatabaseMigrations {
    private val MIGRATION_10_11 = Migration10To11()
    private val MIGRATION_11_12 = Migration11To12()
    private val MIGRATION_12_13 = Migration12To13()
    private val MIGRATION_13_14 = Migration13To14()
    private val MIGRATION_14_15 = Migration14To15()
    private val MIGRATION_15_16 = Migration15To16()
    private val MIGRATION_16_17 = Migration16To17()
    private val MIGRATION_17_18 = Migration17To18()
    private val MIGRATION_18_19 = Migration18To19()
    private val MIGRATION_19_20 = Migration19To20()
    private val MIGRATION_20_21 = Migration20To21()
    private val MIGRATION_28_29 = Migration28To29()
    private val MIGRATION_46_47 = Migration46To47()

    /**
     * Entries are listed by ascending start version, and each migration object carries its own
     * start and end numbers.
     */
    private val sequentialMigration = arrayOf<Migration>(
        MIGRATION_10_11,
        MIGRATION_11_12,
        MIGRATION_12_13,
        MIGRATION_13_14,
        MIGRATION_14_15,
        MIGRATION_15_16,
        MIGRATION_16_17,
        MIGRATION_17_18,
        MIGRATION_18_19,
        MIGRATION_19_20,
        MIGRATION_20_21,
        Migrations23To24.getMigration23To24(),
        migration25To26,
        MIGRATION_28_29,
        ThermostatTableMigration31To32.getMigration(),
        ColorModeSupportMigration32To33.getMigration(),
        TemplateActionMigration36To37.getMigration(),
        Migrations37To38.getMigration37To38(),
        UnitTemperatureMigration39To40.getMigration(),
        UnitTimerWeeklyMigration44To45.getMigration(),
        PowerMeterMigration45To46.getMigration(),
        MIGRATION_46_47,
        ColorDefaultMigration47To48.getMigration(),
        SubDeviceMigration49To50.getMigration(),
        DashboardMigration51To52.getMigration()
    )

    /**
     * Hands out the same array instance on every read, not a copy.
     */
    val migrations: Array<Migration>
        get() = sequentialMigration

    private class Migration10To11 : Migration(10, 11) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // SQLite only accepts an added NOT NULL column when it has a non-null default, so
            // existing rows get 0.
            db.execSQL("ALTER TABLE ColorDefault ADD COLUMN value INTEGER NOT NULL DEFAULT 0")
        }
    }

    private class Migration11To12 : Migration(11, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Creating a unique index fails if existing rows already repeat one of these column
            // combinations, and that failure aborts the migration.
            db.execSQL("CREATE UNIQUE INDEX index_DashboardDeviceItem_dashboardId_boxId_deviceId_displayType ON DashboardDeviceItem(dashboardId, boxId, deviceId, displayType)")
            db.execSQL("CREATE UNIQUE INDEX index_DashboardGroupItem_dashboardId_boxId_groupId_displayType ON DashboardGroupItem(dashboardId, boxId, groupId,displayType)")
        }
    }

    private class Migration12To13 : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE DashboardDeviceItem ADD COLUMN isGroupMember INTEGER NOT NULL DEFAULT 0")
            // Backfills the new flag from Device. For example, a Device with groupId "g1" gives 1
            // and a null groupId gives 0. If no Device row matches, the subquery yields NULL and
            // IS NOT NULL also gives 0.
            db.execSQL("UPDATE DashboardDeviceItem SET isGroupMember = ((SELECT groupId FROM Device WHERE DashboardDeviceItem.deviceId = Device.id) IS NOT NULL)")
        }
    }

    private class Migration13To14 : Migration(13, 14) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE TelbeVia ADD COLUMN appRemoteAccessAllowed INTEGER NOT NULL DEFAULT 0")
            // IF NOT EXISTS keeps this statement from failing when the table is already present.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `LocalConfiguration` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))",
            )
        }
    }

    private class Migration14To15 : Migration(14, 15) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // With foreign key enforcement on, deleting a TelbeVia row also deletes its
            // UnitMotorBlind rows.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `UnitMotorBlind` (`id` TEXT NOT NULL, `boxId` TEXT NOT NULL, PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE )",
            )
            // The index uses the index_<table>_<column> name form for the foreign key column
            // boxId.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitMotorBlind_boxId` ON `UnitMotorBlind` (`boxId`)")
        }
    }

    private class Migration15To16 : Migration(15, 16) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // relative_humidity has no NOT NULL, so rows may hold no reading. Like UnitMotorBlind,
            // rows cascade-delete with their TelbeVia box.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `UnitHumidity` (`id` TEXT NOT NULL, `boxId` TEXT NOT NULL, `relative_humidity` INTEGER, PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE )",
            )
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_UnitHumidity_boxId` ON `UnitHumidity` (`boxId`)")
        }
    }

    private class Migration16To17 : Migration(16, 17) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Group is quoted with backticks because GROUP is an SQL keyword.
            db.execSQL("ALTER TABLE `Group` ADD COLUMN isSynchronized INTEGER NOT NULL DEFAULT 0")
        }
    }

    private class Migration17To18 : Migration(17, 18) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Without IF EXISTS, this fails when WifiInfo is absent.
            db.execSQL("DROP TABLE `WifiInfo`")
        }
    }

    private class Migration18To19 : Migration(18, 19) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `Group` ADD COLUMN lastUpdateTimestamp INTEGER NOT NULL DEFAULT 0")
        }
    }

    private class Migration19To20 : Migration(19, 20) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // These four columns are nullable with a NULL default, so existing colors carry no
            // custom values or flags after the upgrade.
            db.execSQL("ALTER TABLE `UnitColor` ADD COLUMN hueCustomValue INTEGER DEFAULT NULL")
            db.execSQL("ALTER TABLE `UnitColor` ADD COLUMN saturationCustomValue INTEGER DEFAULT NULL")
            db.execSQL("ALTER TABLE `UnitColor` ADD COLUMN isDefaultColorActive INTEGER DEFAULT NULL")
            db.execSQL("ALTER TABLE `UnitColor` ADD COLUMN isCustomColorConfigSupported INTEGER DEFAULT NULL")
        }
    }

    private class Migration20To21 : Migration(20, 21) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `TelbeVia` ADD COLUMN hasAppConfigRight INTEGER NOT NULL DEFAULT 0")
        }
    }

    private class Migration28To29 : Migration(28, 29) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Rescales stored levels from a 0–255 range to 0–100. Multiplying by 100.0 forces real
            // division before ROUND. For example, 128 becomes 12800/255 ≈ 50.2, which rounds to
            // 50, and 255 becomes 100.
            db.execSQL("UPDATE UnitLevel SET level = ROUND((level * 100.0) / 255)")
        }
    }

    private class Migration46To47 : Migration(46, 47) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE UnitPowerMeter ADD COLUMN price_kwh REAL DEFAULT NULL")
            db.execSQL("ALTER TABLE UnitPowerMeter ADD COLUMN energy_datatime INTEGER DEFAULT NULL")
            // This runs after the columns exist and has no WHERE clause, so every existing power
            // meter row gets a price of 40.0. energy_datatime stays NULL.
            db.execSQL("UPDATE UnitPowerMeter SET price_kwh = 40.0")
        }
    }

    private val callbacks = listOf(DatabaseCallback())

    /**
     * The two onCreate overloads cover the SQLiteConnection form and the SupportSQLiteDatabase
     * form of the callback. Both only call super, so creation keeps the default behaviour.
     */
    class DatabaseCallback : RoomDatabase.Callback() {
        override fun onCreate(db: SQLiteConnection) {
            super.onCreate(db)
        }
        override fun onCreate(database: SupportSQLiteDatabase) {
            super.onCreate(database)
        }
    }
}
