/*
 * Upgrades the schema from 53 to 54 by adding smart meter units, which hang off sub-devices, and
 * their state sets. The state table hangs off the unit table.
 */
package de.zalriza.android.smarthome.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.SqliteExtensionsKt;

final class Migration53To54 extends Migration {
    public Migration53To54() {
        super(53, 54);
    }

    @Override
    public void migrate(SQLiteConnection db) {
        // Add smart meter data to database
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `UnitSmartMeter` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        // A sub-device can own several smart meter units, since `id` rather than `subDeviceId` is
        // the key. This index serves lookups by sub-device.
        SqliteExtensionsKt.execute(
                db,
                "CREATE INDEX IF NOT EXISTS `index_UnitSmartMeter_subDeviceId` ON `UnitSmartMeter` (`subDeviceId`)"
        );
        // A unit can hold several states but each state only once, since both columns form the
        // key. Rows cascade from `UnitSmartMeter`, so deleting a sub-device is declared to clear
        // both tables.
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `UnitSmartMeterState` (`smartMeterUnitId` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`smartMeterUnitId`, `state`), FOREIGN KEY(`smartMeterUnitId`) REFERENCES `UnitSmartMeter`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        SqliteExtensionsKt.execute(
                db,
                "CREATE INDEX IF NOT EXISTS `index_UnitSmartMeterState_smartMeterUnitId` ON `UnitSmartMeterState` (`smartMeterUnitId`)"
        );
    }
}
