package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * Migration from Version 38 to 39.
 * The new flag specifies whether a TelbeVia interface user has config rights or not.
 * Existing rows get `false` as default value.
 */
final class Migration38To39 extends Migration {

    public Migration38To39() {
        super(38, 39);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // SQLite accepts false as a literal with the value 0, so existing boxes start without
        // config rights.
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `TelbeVia` ADD COLUMN `hasConfigRight` INTEGER NOT NULL DEFAULT false"
        );
    }
}
