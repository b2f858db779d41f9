/*
 * Collects diagnostic logging for an Android app: each log call is forwarded to Logger and, once a
 * singleton instance exists, also queued on a LogQueue as a LogEntry. The instance keeps a sorted
 * map of metadata entries (app, device and build data, plus added fixed and computed values),
 * which is rendered as a framed block. Log files in the app's files directory whose names start
 * with protokoll_ are listed in name order. They are either read into string lists or joined with
 * the entry block and a support-data header into one protokoll.txt, which getFileUri exposes
 * through FileProvider. instantiate2 must run before the file and URI methods, which otherwise
 * throw, and before addEntry calls, which are silently dropped while no instance exists.
 */
package de.zalriza.android.fundamentals.logger

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat
import app.diagnostics.LogCleanupTask
import app.diagnostics.LogEntry
import app.diagnostics.LogType
import app.diagnostics.Logger
import app.diagnostics.LogQueue
import app.diagnostics.LogWriterTask
import de.zalriza.android.fundamentals.utils.DeviceUtils
import de.zalriza.android.fundamentals.utils.UiModeUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.FilenameFilter
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.RejectedExecutionException

/**
 * The constructors are private, so instances come only from instantiate2. That method relies on
 * the init block publishing the object through the companion's instance field. logTask receives
 * every LogEntry dispatched by this instance.
 */
class FileLogger private constructor(
    val context: Context,
    private val logTask: LogQueue,
    private val appMetaDataProvider: SupportDataBuilder
) {
    /**
     * Produces fixed-width digit timestamps, so file names built from them sort by name in time
     * order.
     */
    private val dateFormat: SimpleDateFormat
    /**
     * A TreeMap, so entries render in key order (case-sensitive) and adding an existing key
     * replaces its value. It is null only until initialize runs.
     */
    private var entries: MutableMap<String, LogValue>? = null

    /**
     * Order matters here: instance is assigned before initialize because addAppMetaData writes
     * through the companion's instance?.entries. If instance were still null, every metadata entry
     * would be dropped.
     */
    init {
        instance = this
        dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        initialize()
    }

    /**
     * This default path builds its own LogQueue around a new LogWriterTask.
     */
    private constructor(
        context: Context,
        appMetaDataProvider: SupportDataBuilder
    ) : this(
        context,
        LogQueue(LogWriterTask()), appMetaDataProvider
    )

    /**
     * Names start with the prefix that isLogFileName matches, so files named here are found by
     * listLogFiles.
     */
    private fun buildFileName(): String = "protokoll_${timestamp()}.txt"

    private fun timestamp(): String = dateFormat.format(System.currentTimeMillis())

    private fun initialize() {
        entries = TreeMap()
        addAppMetaData(context)
    }

    /**
     * Called by appendFiles after all log file contents, so the support data ends up last in the
     * combined file, framed by newlines. It uses the companion's metaData and supportDataId values
     * as they are at call time.
     */
    private fun writeHeader(writer: FileWriter) {
        writer.append("\n")
        writer.append(
            appMetaDataProvider.buildSupportData(
                metaDataPrimary,
                metaDataSecondary,
                supportDataId
            )
        )
        writer.append("\n")
    }

    /**
     * Makes two passes: the first finds the longest key so the values align. Example: with keys
     * Build (5) and Fingerprint (11), Build: gets 7 spaces and Fingerprint: gets 1, so both values
     * start 13 characters after the leading marker.
     */
    private fun writeEntries(writer: FileWriter) {
        writer.append("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        writer.append("\n")
        var maxKeyLength = 0

        for ((key) in entries!!) {
            maxKeyLength = Math.max(key.length, maxKeyLength)
        }

        for ((key, value) in entries!!) {
            writer.append("\u2502 ")
            // Keys containing nokeyline print only their value, but their length still counts
            // toward maxKeyLength above.
            if (!key.contains("nokeyline")) {
                writer.append(key)
                writer.append(":")
                writer.append(buildPadding(key.length, maxKeyLength))
            }
            // For a FunctionValue this runs the function now, so values like DarkMode reflect the
            // state at write time.
            writer.append(value.toString())
            writer.append("\n")
        }

        writer.append("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        writer.append("\n")
        writer.append("\n")
    }

    /**
     * Only enqueues the entry; any writing happens in whatever consumes the LogQueue.
     */
    private fun dispatch(type: LogType, tag: String?, message: String, exception: Throwable? = null) =
            logTask.enqueue(LogEntry(type, tag, message, exception))

    /**
     * Map values are rendered only through toString.
     */
    private abstract class LogValue

    private class StringValue(
        private val value: String?
    ) : LogValue() {

        /**
         * A null value renders as the text null, for example App Name when the label lookup yields
         * null.
         */
        override fun toString(): String = value ?: "null"
    }

    private class FunctionValue(
        private val context: Context,
        private val valueFunction: (Context) -> String
    ) : LogValue() {
        override fun toString(): String = valueFunction.invoke(context)
    }

    /**
     * Uses the same layout as writeEntries, but adds each line as a separate list element, with no
     * newline characters and no trailing blank lines. readAllLogs uses these lines as the list's
     * first lines.
     */
    fun collectEntries(log: MutableList<String>) {
        log.add("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        var maxKeyLength = 0
        for ((key) in entries!!) {
            maxKeyLength = Math.max(key.length, maxKeyLength)
        }

        for ((key, value) in entries!!) {
            if (!key.contains("nokeyline")) {
                log.add("\u2502 $key:${buildPadding(key.length, maxKeyLength)}$value")
            } else {
                log.add("\u2502 $value")
            }
        }

        log.add("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
    }

    /**
     * Overwrites the file in filesDir (default protokoll.txt) with the entry block, then every
     * protokoll_ log file in name order, then the support header. Returns null if the writer
     * cannot be opened, an IOException occurs, or no log files exist; in the last case the file
     * already holds the entry block. The default name lacks the protokoll_ prefix, so the combined
     * file is never itself listed.
     */
    @SuppressLint("SetWorldReadable")
    fun createLogFile(tmpFileName: String?): File? {
        val file = File(context.filesDir, tmpFileName ?: "protokoll.txt")
        file.setReadable(true, false)

        val writer: FileWriter
        try {
            // The false argument truncates instead of appending.
            writer = FileWriter(file, false)
        } catch (exception: IOException) {
            return null
        }

        try {
            writeEntries(writer)

            val files = listLogFiles()
            if (files.isNotEmpty()) {
                appendFiles(writer, files)
            } else {
                return null
            }

        } catch (exception: IOException) {
            return null
        } finally {
            // Closing in finally also runs on the return-null paths, so the writer is closed
            // however the method exits.
            writer.close()
        }

        return file
    }

    /**
     * Any IOException from reading or writing propagates to createLogFile, which then returns
     * null.
     */
    private fun appendFiles(writer: FileWriter, files: Array<File>) {
        var reader: BufferedReader? = null

        try {
            for (file in files) {
                if (file != null) {
                    // Each earlier reader is closed before the next file is opened; the last one
                    // is closed in finally.
                    reader?.close()
                    reader = openReader(file)
                    var line: String?

                    while (true) {
                        line = reader.readLine()

                        if (line == null) {
                            break
                        }
                        writer.append(line).append("\n")
                    }
                }
            }

            writeHeader(writer)

        } finally {
            reader?.close()

        }
    }

    /**
     * The state here is shared by all callers. The log methods work before instantiation, but
     * until then they only reach Logger.
     */
    companion object {
        private var instance: FileLogger? = null
        private const val MAX_LOG_SIZE_IN_KB = 500
        private var dsliteStatus: Boolean? = null
        /**
         * Maps each type to the matching Logger overload. If a type has no mapping, the Logger
         * call is skipped but the entry is still dispatched.
         */
        private val simpleLoggers: Map<LogType, Function2<String?, String, Unit>> = mapOf(
            LogType.DEBUG to Logger::debug,
            LogType.ERROR to Logger::error,
            LogType.INFO to Logger::info,
            LogType.VERBOSE to Logger::verbose,
            LogType.WARN to Logger::warn,
            LogType.WTF to Logger::wtf
        )
        /**
         * Holds the same types as simpleLoggers, but for the overloads that also take a Throwable.
         */
        private val throwableLoggers: Map<LogType, Function3<String?, String, Throwable?, Unit>> = mapOf(
            LogType.DEBUG to Logger::debug,
            LogType.ERROR to Logger::error,
            LogType.INFO to Logger::info,
            LogType.VERBOSE to Logger::verbose,
            LogType.WARN to Logger::warn,
            LogType.WTF to Logger::wtf
        )
        private val tag = FileLogger::class.java.simpleName
        private var metaDataPrimary = ""
        private var metaDataSecondary = ""
        private var supportDataId = ""


        /**
         * Each read rebuilds protokoll.txt through getFileUri and throws IllegalStateException if
         * no instance exists. The returned File is built even when getFileUri returned null.
         */
        val logFile: File
            get() {
                getFileUri() // to initialize the logfile
                return File(instance!!.context.filesDir, "protokoll.txt")
            }

        /**
         * Returns destLength + 1 - startLength spaces. For example, (3, 7) gives 5, and equal
         * lengths give 1, so there is always at least one space after the colon of the longest
         * key.
         */
        private fun buildPadding(startLength: Int, destLength: Int): String {
            val padding = StringBuilder()
            for (i in destLength + 1 - startLength downTo 1) {
                padding.append(" ")
            }
            return padding.toString()
        }

        fun logInfo(message: String?) {
            logMessage(LogType.INFO, tag, message)
        }

        fun logInfoWithTag(tag: String?, message: String?) {
            logMessage(LogType.INFO, tag, message)
        }

        /**
         * Synchronized so that concurrent first calls create one instance. Later calls ignore
         * their arguments and return the existing instance.
         */
        @Synchronized
        fun instantiate2(
            context: Context,
            appMetaDataProvider: SupportDataBuilder
        ): FileLogger {
            if (instance == null) {
                // the constructor stores itself in instance
                FileLogger(context, appMetaDataProvider)
            }
            return instance!!
        }

        /**
         * Integer division truncates: 511,999 bytes gives 499 and false, while 512,000 bytes gives
         * 500 and true.
         */
        @JvmStatic
        fun isTooLarge(file: File): Boolean = (file.length() / 1024) >= MAX_LOG_SIZE_IN_KB.toLong()

        val isInstantiated: Boolean
            get() = instance != null

        /**
         * Reads until the end of the stream. It does not close the reader; the callers do.
         */
        fun readLinesInto(reader: BufferedReader, log: MutableList<String>) {
            while (true) {
                val line = reader.readLine() ?: break
                log.add(line)
            }
        }

        /**
         * A null status is stored but adds no entry, so an earlier DS-Lite entry stays. Without an
         * instance, addEntry drops the entry.
         */
        fun setDsliteStatus(isDsliteStatusActive: Boolean?) {
            dsliteStatus = isDsliteStatusActive

            if (dsliteStatus != null) {
                addEntry("DS-Lite", dsliteStatus.toString())
            }
        }

        /**
         * The new value takes effect the next time writeHeader runs.
         */
        fun setSupportDataIdFromCompanion(newSupportDataId: String) {
            this.supportDataId = newSupportDataId
        }

        fun openLogActivity(context: Context, file: File?) {
            val intent = Intent(context, LogActivity::class.java)
            // The File is passed as a Serializable extra under this key.
            intent.putExtra("de.zalriza.android.fundamentals.EXTRA_FILE", file)
            context.startActivity(intent)
        }

        fun logWarn(message: String?) {
            logMessage(LogType.WARN, tag, message)
        }

        fun logWarnWithTag(tag: String?, message: String?) {
            logMessage(LogType.WARN, tag, message)
        }

        fun logWarnWithException(tag: String?, message: String?, exception: Throwable?) {
            logThrowable(LogType.WARN, tag, message, exception)
        }

        private fun sortByName(files: Array<File>) {
            Arrays.sort(files) { f1, f2 -> f1.name.compareTo(f2.name) }
        }

        private fun checkInstantiated() {
            if (instance == null) {
                val message = ("${FileLogger::class.java.simpleName} is not instantiated, call " +
                        "${FileLogger::class.java.simpleName}.instantiate(context) in your Application class")
                throw IllegalStateException(message)
            }
        }

        /**
         * A null message is not logged itself. Instead, its absence is reported through
         * logThrowable, with fixed text, the same type and an IllegalArgumentException.
         */
        private fun logMessage(type: LogType, tag: String?, message: String?) {
            if (message == null) {
                logThrowable(type, tag, "Error in FileLog", IllegalArgumentException("No log message provided!"))
                return
            }
            simpleLoggers[type]?.invoke(tag, message)
            instance?.dispatch(type, tag, message)
        }

        private fun logThrowable(
            type: LogType,
            tag: String?,
            message: String?,
            exception: Throwable?
        ) {
            // For a null message, the missing message is reported first; the recursive call has a
            // non-null message, so recursion stops after one level. The call is then dropped if
            // the exception is also null; otherwise the exception is logged under a substitute
            // text.
            var message = message
            if (message == null) {
                logThrowable(type, tag, "Error in FileLog", IllegalArgumentException("No log message provided!"))
                if (exception == null) return
                message = "No log message"
            }
            throwableLoggers[type]?.invoke(tag, message, exception)
            instance?.dispatch(type, tag, message, exception)
        }

        /**
         * Called from initialize. Because it writes into the instance's map, it has no effect
         * without an instance. If the package lookup fails, the app entries are skipped but the
         * device entries below are still added.
         */
        fun addAppMetaData(context: Context) {
            try {
                val pm = context.packageManager
                val info = pm.getPackageInfo(context.packageName, 0)
                val applicationInfo = pm.getApplicationInfo(info.packageName, 0)
                val versionCode = PackageInfoCompat.getLongVersionCode(info)
                val applicationName = if (applicationInfo != null) pm.getApplicationLabel(applicationInfo) else null
                val escapedApplicationName = applicationName?.toString()?.let { DeviceUtils.stripInvisibleChars(it) }

                addEntry("App Name", escapedApplicationName)
                addEntry("Package", info.packageName)
                addEntry("Version", DeviceUtils.getAppVersionName(context) + ". Code " + versionCode)
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.error(tag, "", e)
            }

            addEntry("DeviceModel", DeviceUtils.getDeviceName())
            addEntry("Android", "${Build.VERSION.RELEASE} SDK ${Build.VERSION.SDK_INT}")
            addEntry("Fingerprint", Build.FINGERPRINT)
            addEntry("Build", Build.DISPLAY)
            addEntry("Hardware", Build.HARDWARE)
            addEntry("Locale", Locale.getDefault().displayName)
            // Stored as a function, so the dark-mode state is read again at each render instead of
            // once here.
            addDynamicEntry("DarkMode", context, ::getDarkModeStatusString)
        }

        /**
         * The function and its context are kept in the map and called on every render of the
         * entries.
         */
        fun addDynamicEntry(key: String, context: Context, valueFunction: (Context) -> String) {
            instance?.entries?.put(key, FunctionValue(context, valueFunction))
        }

        fun addEntry(key: String, value: String?) {
            instance?.entries?.put(key, StringValue(value))
        }

        /**
         * Creates a new filter on each access. The directory argument is ignored; only the name
         * prefix counts.
         */
        val logFileFilter: FilenameFilter
            get() = FilenameFilter { file, name -> isLogFileName(file, name) }

        private fun isLogFileName(file: File, name: String): Boolean = name.startsWith("protokoll_")

        fun logDebug(message: String?) {
            logMessage(LogType.DEBUG, tag, message)
        }

        fun logDebugWithTag(tag: String?, message: String?) {
            logMessage(LogType.DEBUG, tag, message)
        }

        fun logDebugWithException(tag: String?, message: String?, exception: Throwable?) {
            logThrowable(LogType.DEBUG, tag, message, exception)
        }

        private fun runCleanupTask() {
            try {
                LogCleanupTask().execute()
            } catch (e: RejectedExecutionException) {
                // ignored when the executor rejects the task
            }

        }

        fun logError(message: String?) {
            logMessage(LogType.ERROR, tag, message)
        }

        fun logErrorWithTag(tag: String?, message: String?) {
            logMessage(LogType.ERROR, tag, message)
        }

        fun logErrorWithException(tag: String?, message: String?, exception: Throwable?) {
            logThrowable(LogType.ERROR, tag, message, exception)
        }

        /**
         * Decodes as UTF-8 explicitly, regardless of the platform default.
         */
        private fun openReader(file: File): BufferedReader =
                BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8192)

        private fun getDarkModeStatusString(context: Context): String = UiModeUtils.getDarkModeState(context).toString()

        /**
         * Returns the entry block lines, then every log file's lines in name order. Any
         * IOException discards the partial list and returns an empty one. An instance is required:
         * the !! throws NullPointerException otherwise, and that is not caught here.
         */
        fun readAllLogs(): List<String?> {
            try {
                val log = ArrayList<String>()
                val files = listLogFiles()
                instance!!.collectEntries(log)
                for (file in files) {
                    val reader = openReader(file)
                    readLinesInto(reader, log)
                    reader.close()
                }
                return log
            } catch (exception: IOException) {
                return ArrayList()
            }

        }

        /**
         * Returns an empty list if opening or reading fails.
         */
        fun readLogFile(file: File): List<String?> {
            return try {
                val result = ArrayList<String>()
                val reader = openReader(file)
                readLinesInto(reader, result)
                reader.close()
                result
            } catch (exception: IOException) {
                return ArrayList()
            }
        }

        /**
         * The FileProvider authority is the package name, so the manifest's provider must use that
         * authority. A NullPointerException from the lookup is rethrown as IllegalStateException.
         * Returns null whenever createLogFile returns null.
         */
        fun getFileUri(tmpFileName: String? = null): Uri? {
            checkInstantiated()
            var fileUri: Uri?
            try {
                val fileToSend = instance!!.createLogFile(tmpFileName)
                fileUri = if (fileToSend != null) {
                    FileProvider.getUriForFile(instance!!.context, instance!!.context.packageName, fileToSend)
                } else {
                    return null
                }
            } catch (ex: NullPointerException) {
                Logger.error(tag, "", ex)
                throw IllegalStateException("You need to add the <provider> tag to your AndroidManifest. See: https://developer.android.com/reference/android/support/v4/content/FileProvider.html", ex)
            }

            return fileUri
        }

        /**
         * This function returns a readable file.
         *
         * @return the log file, either an existing file if it is not too large,
         * or a new file if the existing files are too large.
         */
        @JvmStatic
        fun findLogFile(): File {
            checkInstantiated()
            val files = listLogFiles()
            // Two or more files start the cleanup task. Its result is not awaited, so the loop
            // below still uses the list taken before it.
            if (files.size >= 2) {
                runCleanupTask()
            }
            // Returns the first file in name order that is under the size limit; with timestamp
            // names, this is the oldest such file.
            for (file in files) {
                if (file != null && !isTooLarge(file)) {
                    return file
                }
            }
            // Builds a File with a fresh timestamped name; nothing is created on disk here.
            return File(instance?.context?.filesDir, instance!!.buildFileName())
        }

        /**
         * @return an array of log files or an empty array
         */
        @JvmStatic
        fun listLogFiles(): Array<File> {
            // Returns an empty array, instead of throwing, when no instance exists or listFiles
            // returns null.
            val path = instance?.context?.filesDir
            if (path != null) {
                val files = path.listFiles(logFileFilter)
                if (files != null) {
                    sortByName(files)
                    return files
                }
            }
            return arrayOf()
        }
    }

}
