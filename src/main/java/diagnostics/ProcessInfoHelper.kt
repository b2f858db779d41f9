/*
 * Builds ProcessInfo report entries for the app's processes. getAppProcesses asks ActivityManager
 * for running processes, keeps those with the app's uid, and flags the one named like
 * applicationInfo.processName as default. currentProcess finds the calling pid in that list, else
 * falls back to buildProcessInfo with a platform-read name, importance 0 and the default flag
 * false.
 */
package diagnostics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.CrashReport.Session.Runtime.Snapshot.ProcessInfo

internal object ProcessInfoHelper {

    fun createProcessInfo(processName: String, pid: Int, importance: Int): ProcessInfo {
        return buildProcessInfo(processName, pid, importance)
    }

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessInfo {
        return ProcessInfo.builder().apply {
            setProcessName(processName)
            setPid(pid)
            setImportance(importance)
            setDefaultProcess(isDefaultProcess)
        }.build()
    }

    fun getAppProcesses(context: Context): List<ProcessInfo> {
        val uid = context.applicationInfo.uid
        val defaultName = context.applicationInfo.processName

        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list yields an empty list, so callers get
        // the fallback entry rather than an exception.
        val processes = manager?.runningAppProcesses ?: emptyList()

        return processes
            .filterNotNull()
            .filter { it.uid == uid }
            .map { proc ->
                ProcessInfo.builder().apply {
                    setProcessName(proc.processName)
                    setPid(proc.pid)
                    setImportance(proc.importance)
                    setDefaultProcess(proc.processName == defaultName)
                }.build()
            }
    }

    fun currentProcess(context: Context): ProcessInfo {
        val pid = Process.myPid()
        return getAppProcesses(context).find { it.pid == pid }
            ?: buildProcessInfo(processName = currentProcessName(), pid = pid)
    }

    private fun currentProcessName(): String {
        // Above API level TIRAMISU the name comes from Process; otherwise from Application, with
        // null turned into an empty string.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else {
            Application.getProcessName() ?: ""
        }
    }
}
