/*
 * Builds a list adapter of log lines, read from the single file passed as a bundle extra or,
 * without one, from all logs, with null lines dropped.
 */
package de.zalriza.android.fundamentals.logger

import android.os.Bundle
import app.diagnostics.LogListAdapter
import res.Values
import java.io.File

class LogEntriesProvider {

    /** Always true. */
    val isEnabled = true

    val logLimit = Values.logLimit

    fun loadLogEntries(data: Bundle?): LogListAdapter {
        // A null bundle or a missing extra both give null, which falls back to all logs.
        val file: File? = data?.get("de.zalriza.android.fundamentals.EXTRA_FILE") as File?
        val entries = ArrayList<String>()

        if (file != null) {
            entries.addAll(FileLogger.readLogFile(file).filterNotNull())
        } else {
            entries.addAll(FileLogger.readAllLogs().filterNotNull())
        }
        return LogListAdapter(entries)
    }
}
