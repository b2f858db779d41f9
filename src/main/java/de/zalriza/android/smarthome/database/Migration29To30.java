/*
 * Upgrades the schema from 29 to 30 by creating TemplateRoutineJoin, a link table between Template
 * and Routine rows, plus one index per column.
 */
package de.zalriza.android.smarthome.database;

import androidx.sqlite.SQLiteConnection;
import androidx.room.migration.Migration;

/**
 * Migration from 29 to 30.
 * Adds TemplateRoutineJoin table.
 */
final class Migration29To30 extends Migration {

    public Migration29To30() {
        super(29, 30);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        // The composite primary key stops the same template and routine pair from being stored
        // twice, and deleting either side cascades to the link rows.
        app.database.SqliteExtensionsKt.execute(database, "CREATE TABLE IF NOT EXISTS `TemplateRoutineJoin` (`templateId` TEXT NOT NULL, `routineId` TEXT NOT NULL, PRIMARY KEY(`templateId`, `routineId`), FOREIGN KEY(`templateId`) REFERENCES `Template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`routineId`) REFERENCES `Routine`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        app.database.SqliteExtensionsKt.execute(database, "CREATE INDEX IF NOT EXISTS `index_TemplateRoutineJoin_templateId` ON `TemplateRoutineJoin` (`templateId`)");
        app.database.SqliteExtensionsKt.execute(database, "CREATE INDEX IF NOT EXISTS `index_TemplateRoutineJoin_routineId` ON `TemplateRoutineJoin` (`routineId`)");
    }

}
