/*
 * Restores stored geofences in the background through WorkManager. `enqueue` schedules a single
 * run of this worker, and `doWork` asks the shared repository's geofence manager to restore
 * geofences with the application context. It reports success once that call returns.
 */
package de.zalriza.android.smarthome.geofencing.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters

import de.zalriza.android.smarthome.repository.RepositoryProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterGeofencesWorker(appContext: Context, params: WorkerParameters) :
	CoroutineWorker(appContext, params) {
	/**
	 * The restore call runs off the main thread on Dispatchers.IO.
	 */
	override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
		RepositoryProvider.instance.geofenceManager.restoreGeofences(applicationContext)
		Result.success()
	}

	companion object {
		fun enqueue(context: Context) {
			val request: WorkRequest =
				OneTimeWorkRequestBuilder<RegisterGeofencesWorker>().build()
			// The application context is used, so the caller's context is not held by WorkManager.
			WorkManager
			    .getInstance(context.applicationContext)
				.enqueue(request)
		}
	}
}
