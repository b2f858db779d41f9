package de.zalriza.android.fundamentals.utils

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * What the environment the app runs in allows; [initialize] must run before the checks.
 */
object AppEnvironment {

    private lateinit var appContext: Context

    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Cloud messaging needs a configured Firebase app; without one it is disabled.
     */
    fun isCloudMessagingDisabled(): Boolean =
        FirebaseApp.getApps(appContext).isEmpty() && FirebaseApp.initializeApp(appContext) == null
}
