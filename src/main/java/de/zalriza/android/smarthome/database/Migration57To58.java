package de.zalriza.android.smarthome.database;

import migration.VersionMigration;
import app.database.SqlDatabase;
import app.database.SqliteExtensionsKt;

/**
 * Moves the schema from version 57 to 58. onTime and offTime are nullable. The primary key allows
 * one rhythmic timer per sub-device.
 */
final class Migration57To58 extends VersionMigration {
    public Migration57To58() {
        super(57, 58);
    }

    @Override
    public void migrate(SqlDatabase db) {
        // Add "Rhythmic" Timer to database
        SqliteExtensionsKt.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `UnitTimerRhythmic` (" +
                        "`subDeviceId` TEXT NOT NULL, " +
                        "`onTime` INTEGER, " +
                        "`offTime` INTEGER, " +
                        "PRIMARY KEY(`subDeviceId`), " +
                        "FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
        );
    }
}
