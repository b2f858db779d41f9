package de.zalriza.android.smarthome.database;

import app.database.SqlDatabase;
import migration.VersionMigration;

/**
 * Migration from Version 38 to 39.
 * The new flag specifies whether a TelbeVia interface user has config rights or not.
 * Existing rows get `false` as default value.
 */
final class Migration38To39 extends VersionMigration {

    public Migration38To39() {
        super(38, 39);
    }

    @Override
    public void migrate(final SqlDatabase database) {
        // SQLite accepts false as a literal with the value 0, so existing boxes start without
        // config rights.
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `TelbeVia` ADD COLUMN `hasConfigRight` INTEGER NOT NULL DEFAULT false"
        );
    }
}
