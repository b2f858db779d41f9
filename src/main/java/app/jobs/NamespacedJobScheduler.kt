package app.jobs

import android.app.job.JobScheduler
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
internal object NamespacedJobScheduler {

    /**
     * Gets a namespaced copy of a [JobScheduler] instance for managing jobs WorkManager
     * creates.
     */
    fun getNamespacedScheduler(jobScheduler: JobScheduler): JobScheduler {
        // The namespace string must stay unchanged, or jobs scheduled earlier under it would no
        // longer be found or cancelled through this scheduler.
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
