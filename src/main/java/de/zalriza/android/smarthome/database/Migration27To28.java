/*
 * Upgrades the schema from 27 to 28 in three steps. It adds new columns to Template, then creates
 * a TemplateSubTemplateJoin table that links Template rows to other Template rows, then a
 * DashboardScenarioItem table for placing scenarios on dashboards. Each new table is followed by
 * its indexes.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * Migration from 27 to 28.
 * Adds the Template columns autoCreated, scenarioType and iconId,
 * and the TemplateSubTemplateJoin and DashboardScenarioItem tables.
 */
final class Migration27To28 extends Migration {

    public Migration27To28() {
        super(27, 28);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // Template: new columns
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `Template` ADD COLUMN `autoCreated` INTEGER NOT NULL DEFAULT 0"
        );
        // Nullable with DEFAULT NULL, so scenarioType and iconId are NULL for all existing
        // templates. autoCreated above starts at 0 because a NOT NULL column added to existing
        // rows needs a non-null default.
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `Template` ADD COLUMN `scenarioType` TEXT DEFAULT NULL"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "ALTER TABLE `Template` ADD COLUMN `iconId` INTEGER DEFAULT NULL"
        );

        // TemplateSubTemplateJoin table
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `TemplateSubTemplateJoin` (" +
                        "`templateId` TEXT NOT NULL, " +
                        "`subTemplateId` TEXT NOT NULL, " +
                        "PRIMARY KEY(`templateId`, `subTemplateId`), " +
                        "FOREIGN KEY(`templateId`) REFERENCES `Template`(`id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE , " +
                        "FOREIGN KEY(`subTemplateId`) REFERENCES `Template`(`id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        // Both columns of the join table reference Template, so deleting either the parent or the
        // sub-template removes the link row. The composite primary key rejects a repeated pair,
        // and the two single-column indexes serve lookups and cascades from either side.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_TemplateSubTemplateJoin_templateId` " +
                        "ON `TemplateSubTemplateJoin` (`templateId`)"
        );
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_TemplateSubTemplateJoin_subTemplateId` " +
                        "ON `TemplateSubTemplateJoin` (`subTemplateId`)"
        );

        // DashboardScenarioItem table
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE TABLE IF NOT EXISTS `DashboardScenarioItem` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`dashboardId` INTEGER NOT NULL, " +
                        "`boxId` INTEGER NOT NULL, " +
                        "`position` INTEGER NOT NULL, " +
                        "`scenarioId` TEXT NOT NULL, " +
                        "`isHidden` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE , " +
                        "FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) " +
                        "ON UPDATE CASCADE ON DELETE CASCADE )"
        );
        // Example: a second row with dashboardId 1, boxId 2 and the same scenarioId as an existing
        // row fails on this unique index, so a scenario sits at most once on a given dashboard for
        // a given box.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardScenarioItem_dashboardId_boxId_scenarioId` " +
                        "ON `DashboardScenarioItem` (`dashboardId`, `boxId`, `scenarioId`)"
        );
        // The index on boxId is kept so that cascades on TelbeVia updates and deletes stay fast.
        app.database.SqliteExtensionsKt.execute(
                database,
                "CREATE INDEX IF NOT EXISTS `index_DashboardScenarioItem_boxId` " +
                        "ON `DashboardScenarioItem` (`boxId`)"
        );
    }

}
