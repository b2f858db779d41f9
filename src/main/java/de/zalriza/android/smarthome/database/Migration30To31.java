package de.zalriza.android.smarthome.database;

import app.database.SqlDatabase;
import migration.VersionMigration;

/**
 * Migration from 30 to 31.
 * Adds isDsliteActive column to the TelbeVia table.
 */
final class Migration30To31 extends VersionMigration {

    public Migration30To31() {
        super(30, 31);
    }

    @Override
    public void migrate(final SqlDatabase database) {
        // Nullable with no default, so existing boxes stay NULL until the flag is actually known.
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `TelbeVia` ADD COLUMN `isDsliteActive` INTEGER DEFAULT NULL"
        );
    }

}
