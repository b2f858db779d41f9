/*
 * Singleton front end over AcmSetup for the cloud messaging setup. initialize must run before
 * isSetupComplete or anything that calls it, because those read the lateinit repositoryProvider.
 * Calling them earlier throws UninitializedPropertyAccessException.
 */
package de.zalriza.android.smarthome.cloudmessages

import android.content.Context
import app.acm.AcmSetup
import de.zalriza.android.smarthome.repository.RepositoryProvider

internal object CloudMessaging {
    private lateinit var repositoryProvider: RepositoryProvider


    fun initialize(repositoryProvider: RepositoryProvider, context: Context) {
        this.repositoryProvider = repositoryProvider
        AcmSetup.init(context, "YOUR_FCM_SENDER_ID", CloudMessageCallbacks(context, repositoryProvider))
    }

    suspend fun isSetupComplete(context: Context, udn: String): Boolean {
        // Returns false when AcmSetup reports it is unavailable, without querying the repository;
        // otherwise returns the box's connected state.
        return AcmSetup
            .isAvailable(context)
            .takeIf { it }
            ?.let { repositoryProvider.notificationRepository.isBoxConnected(udn) }
            ?:false
    }

    suspend fun isSetupCompleteOrInProgress(context: Context, udn: String): Boolean =
        isSetupComplete(context, udn) || isRefreshPending()


    /**
     * Reads the current value of AcmSetup's setup lock flag.
     */
    fun isRefreshPending(): Boolean = AcmSetup.getSetupLock().get()

    fun unregisterBox(udn: String, context: Context) = AcmSetup.setup(context, udn)
    fun refreshAppToken(context: Context, force: Boolean = false) = AcmSetup.refresh(context, force)
}
