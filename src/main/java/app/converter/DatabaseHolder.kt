package app.converter

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.database.DatabaseMigrations
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * This class is used to provide the Database globally in the app.
 */
object DatabaseHolder {
    /**
     * Volatile makes a database assigned on one thread visible to readers on others.
     */
    @Volatile
    private lateinit var database: Database

    /**
     * Returns the database instance.
     */
    fun getDatabase(): Database = database

    /**
     * Initializes this class by constructing the database
     * @param context The context from which the database will be constructed
     */
    fun initDatabase(context: Context, passphrase: ByteArray) {
        val builder: RoomDatabase.Builder<Database> =
            Room.databaseBuilder(context, Database::class.java, "database.db")

        // Get migrations and pass as vararg
        val migrations = DatabaseMigrations.migrations
        database = builder
            .addMigrations(*migrations)
            .openHelperFactory(SupportOpenHelperFactory(passphrase))
            .build()
    }
}
