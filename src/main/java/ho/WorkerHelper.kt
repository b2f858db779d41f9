package ho

import android.content.Context

/**
 * Starts the push setup of a box; implemented by the companion of CloudMessagingWorker.
 */
interface WorkerHelper {
    suspend fun startConfiguration(context: Context, udn: String)

    fun refreshAppToken(context: Context)
}
