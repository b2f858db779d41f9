/*
 * Deletes log files on a background thread and keeps the last two entries of the array that
 * FileLogger.listLogFiles returns.
 */
package app.diagnostics;

import android.os.AsyncTask;

import de.zalriza.android.fundamentals.logger.FileLogger;
import de.zalriza.android.fundamentals.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class LogCleanupTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        File[] files = FileLogger.listLogFiles();
        // With two or fewer files, files.length - 2 is at most zero, so nothing is deleted; a
        // failed delete is printed and the loop moves on.
        for (int i = 0; i < files.length - 2; i++) {
            try {
                FileUtils.deleteFile(files[i]);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }
}
