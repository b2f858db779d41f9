/*
 * Upgrades the schema from 30 to 31 by adding the nullable isDsliteActive column to TelbeVia;
 * existing rows read NULL until a value is stored.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * Migration from 30 to 31.
 * Adds isDsliteActive column to the TelbeVia table.
 */
final class Migration30To31 extends Migration {

    public Migration30To31() {
        super(30, 31);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `TelbeVia` ADD COLUMN `isDsliteActive` INTEGER DEFAULT NULL"
        );
    }

}
