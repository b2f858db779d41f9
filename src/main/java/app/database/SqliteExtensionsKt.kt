/*
 * Provides SQLite helpers: one turns an error code and an optional message into an Android
 * SQLException, and one runs a SQL statement once on a connection.
 */
@file:JvmName("SqliteExtensionsKt")

package app.database

import android.database.SQLException
import androidx.sqlite.SQLiteConnection

/**
 * Returning Nothing lets callers use this in expressions. For example, code 5 with a null message
 * gives "Error code: 5".
 */
fun throwSqlError(errorCode: Int, errorMsg: String?): Nothing {
    throw SQLException(
        buildString {
            append("Error code: $errorCode")

            if (errorMsg != null) {
                append(", message: $errorMsg")
            }
        }
    )
}

/**
 * Steps the statement once; use closes it even if step throws.
 */
fun SQLiteConnection.execute(sql: String) {
    prepare(sql).use {
        it.step()
    }
}
