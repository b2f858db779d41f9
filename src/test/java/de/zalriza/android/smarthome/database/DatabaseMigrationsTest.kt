/*
 * Tests database migration steps against a throwaway SQLite database under Robolectric.
 * openDatabase builds the version-45 schema with the SubDevice and UnitPowerMeter tables. Each
 * test inserts rows, runs the single step from DatabaseMigrations.migrations with the wanted
 * startVersion, and then queries what the step left behind.
 */
package de.zalriza.android.smarthome.database

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseMigrationsTest {

    private fun openDatabase(): SupportSQLiteDatabase {
        // A null name makes the helper open an in-memory database, so each call starts empty and
        // onCreate builds the schema fresh.
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(45) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE `SubDevice` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
                    db.execSQL("CREATE TABLE `UnitPowerMeter` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `power` INTEGER, `voltage` INTEGER, `energy` INTEGER, `legacy` TEXT, PRIMARY KEY(`id`))")
                }

                // A fresh in-memory database is only ever created at version 45, so there is never
                // an upgrade to handle here.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
        // Getting writableDatabase is what opens the database and runs onCreate.
        return FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
    }

    @Test
    fun powerMeterStepKeepsReadingsAndRebuildsTable() {
        val db = openDatabase()
        db.execSQL("INSERT INTO SubDevice (id) VALUES ('sub1')")
        db.execSQL("INSERT INTO UnitPowerMeter (id, subDeviceId, power, voltage, energy, legacy) VALUES ('pm1', 'sub1', 1200, 230000, NULL, 'x')")

        // single throws unless exactly one step starts at 45, so a missing or duplicated step
        // fails the test here.
        val step = DatabaseMigrations.migrations.single { it.startVersion == 45 }
        assertEquals(46, step.endVersion)
        step.migrate(db)

        db.query("SELECT id, subDeviceId, power, voltage, energy FROM UnitPowerMeter").use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("pm1", c.getString(0))
            assertEquals("sub1", c.getString(1))
            assertEquals(1200, c.getInt(2))
            assertEquals(230000, c.getInt(3))
            assertEquals(true, c.isNull(4))
            // The exact column list checks that the legacy column is gone after the rebuild while
            // the four readings survive unchanged.
            assertEquals(listOf("id", "subDeviceId", "power", "voltage", "energy"), c.columnNames.toList())
        }
        db.query("SELECT name FROM sqlite_master WHERE type = 'index' AND tbl_name = 'UnitPowerMeter' AND name = 'index_UnitPowerMeter_subDeviceId'").use { c ->
            assertEquals(1, c.count)
        }
        db.close()
    }

    @Test
    fun dashboardStepOpensADatabaseWithoutABox() {
        val db = openDatabase()
        // onCreate builds only the power-meter tables, so this test adds the tables the step at 51
        // reads; TelbeVia stays empty, meaning there is no box.
        db.execSQL("CREATE TABLE `TelbeVia` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE `Dashboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)")
        db.execSQL("INSERT INTO Dashboard (id, name) VALUES (1, 'Home')")

        DatabaseMigrations.migrations.single { it.startVersion == 51 }.migrate(db)

        // The query needs the step to have added a boxId column. With no TelbeVia row, the 'Home'
        // dashboard must not survive the step.
        db.query("SELECT boxId FROM Dashboard").use { c -> assertEquals(0, c.count) }
        db.close()
    }
}
