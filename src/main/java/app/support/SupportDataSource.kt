package app.support

import android.net.Uri
import app.telbevia.dialog.FeedbackFragment

/**
 * Gathers the data a support or feedback flow needs, partly loaded asynchronously and partly from
 * the two providers.
 */
interface SupportDataSource {

    suspend fun getSupportUri(): Uri

    /** The box's support data id (named apart from Context.getDeviceId, which a host activity also has). */
    suspend fun getSupportDataId(): String

    suspend fun getSupportInfo(): FeedbackFragment.BoxConnectivity

    suspend fun isLoggingEnabled(): Boolean

    val appDataProvider: AppDataProvider

    val fileLogProvider: FileLogProvider
}
