/*
 * Returns the app's directory for files excluded from automatic backup.
 */
package app.storage

import android.content.Context
import java.io.File

object AppStorage {
    @JvmStatic
    fun getNoBackupDir(context: Context): File = context.noBackupFilesDir
}
