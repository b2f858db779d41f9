/*
 * Builds a service by calling the given factory with the context. If the factory throws
 * NoClassDefFoundError, it returns null instead and logs this under the caller's tag with the SDK
 * extension version.
 */
package app.sdk

import android.content.Context
import android.util.Log

object AdServicesLoader {
    fun <T> loadService(
        context: Context,
        tag: String,
        manager: (Context) -> T,
    ): T? {
        return try {
            manager.invoke(
                context,
            )
        } catch (e: NoClassDefFoundError) {
            Log.d(
                tag,
                "Unable to find adservices code, check manifest for uses-library tag, " +
                    "versionS=${SdkVersions.getSdkExtensionVersion()}",
            )
            null
        }
    }
}
