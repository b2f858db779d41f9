/*
 * Upgrades the schema from 43 to 44 by adding three temperature range lock columns to
 * `UnitThermostat`. Every column is declared DEFAULT NULL, so existing thermostat rows receive
 * NULL in each of them.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration43To44 extends Migration {
    public Migration43To44() {
        super(43, 44);
    }

    @Override
    public void migrate(SQLiteConnection database) {
        SqliteExtensionsKt.execute(database, "ALTER TABLE `UnitThermostat` ADD COLUMN `temperatureRangeLockMinimum` INTEGER DEFAULT NULL");
        SqliteExtensionsKt.execute(database, "ALTER TABLE `UnitThermostat` ADD COLUMN `temperatureRangeLockMaximum` INTEGER DEFAULT NULL");
        SqliteExtensionsKt.execute(database,"ALTER TABLE `UnitThermostat` ADD COLUMN `temperatureRangeLockEnabled` INTEGER DEFAULT NULL");
    }
}
