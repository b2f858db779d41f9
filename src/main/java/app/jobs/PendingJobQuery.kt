/*
 * Returns the jobs still pending in the given JobScheduler by calling getAllPendingJobs directly.
 */
package app.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal object PendingJobQuery {
    fun getPendingJobs(jobScheduler: JobScheduler): List<JobInfo> {
        return jobScheduler.getAllPendingJobs()
    }
}
