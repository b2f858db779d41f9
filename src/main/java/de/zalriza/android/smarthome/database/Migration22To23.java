/*
 * Upgrades the schema from 22 to 23 by dropping the PushServiceCredentials table and then running
 * the post-migrate hook of a TemperatureConfig.PushCredentialsCleanup spec on the same connection.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

/**
 * MigrationObject for migrating database from vers. 22 to 23.
 */
final class Migration22To23 extends Migration {

    private final AutoMigrationSpec pushCredentialsCleanup;

    public Migration22To23() {
        super(22, 23);
        this.pushCredentialsCleanup = new TemperatureConfig.PushCredentialsCleanup();
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        app.database.SqliteExtensionsKt.execute(database, "DROP TABLE `PushServiceCredentials`");
        // Runs after the DROP, so the hook sees the schema without that table.
        pushCredentialsCleanup.onPostMigrate(database);
    }

}
