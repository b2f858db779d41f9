package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * Migration from Version 34 to 35.
 * Adds the etsiGroupId column to the Group table.
 */
final class Migration34To35 extends Migration {

    public Migration34To35() {
        super(34, 35);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // Existing groups get -1, a value that marks no group id assigned.
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `Group` ADD COLUMN `etsiGroupId` INTEGER NOT NULL DEFAULT -1"
        );
    }

}
