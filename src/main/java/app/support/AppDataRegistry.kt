/*
 * Forwards each AppDataProvider call to a provider set through setAppDataProvider, so callers can
 * share one object. Until a provider is set, every method throws IllegalStateException via
 * error(). Calling the setter again replaces the previous provider.
 */
package app.support

import android.content.Context

/**
 * Registry for [AppDataProvider] objects.
 */
object AppDataRegistry : AppDataProvider {

    private var appDataProvider: AppDataProvider? = null

    override fun getAppId(): String {
        return appDataProvider?.getAppId() ?: error("Call initialize() first!")
    }

    override fun isDataCollectionEnabled(context: Context): Boolean {
        return appDataProvider?.isDataCollectionEnabled(context) ?: error("Call initialize() first!")
    }

    override fun getAppVersion(context: Context): String {
        return appDataProvider?.getAppVersion(context) ?: error("Call initialize() first!")
    }

    /**
     * Sets a [AppDataProvider] object.
     */
    fun setAppDataProvider(appDataProvider: AppDataProvider) {
        this.appDataProvider = appDataProvider
    }
}
