package app.support

import android.content.Context

/**
 * Provides data that should be associated with an app.
 */
interface AppDataProvider {

    /**
     * A ID that describes the current app.
     */
    fun getAppId(): String

    /**
     * Checks if data collection is enabled.
     */
    fun isDataCollectionEnabled(context: Context): Boolean

    /**
     * App version.
     */
    fun getAppVersion(context: Context): String
}
