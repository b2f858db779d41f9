/*
 * Prepares the app's shared services once when the process starts, in an order where each step
 * relies on the ones before it. The repository provider is set up first. Its two repositories then
 * feed the device metadata provider that the logger is initialized with. The app environment is
 * set up before it is asked whether cloud messaging is off. Navigation, notification channels,
 * theme and tracking follow, and when the app terminates the smart home repository's periodic
 * updates are stopped.
 */
package de.zalriza.android.smarthome

import android.app.Application
import analytics.AnalyticsTracker
import analytics2.Analytics
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.resources.AnalyticsInitializer
import app.theme.ThemeManager
import de.zalriza.android.fundamentals.utils.LoggingExceptionHandler
import de.zalriza.android.fundamentals.utils.AppEnvironment
import de.zalriza.android.smarthome.appwidget.workers.OneTimeWidgetUpdateWorker
import de.zalriza.android.smarthome.cloudmessages.CloudMessaging
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorker
import de.zalriza.android.smarthome.feedback.DeviceMetaDataProviderImpl
import de.zalriza.android.smarthome.network.RepositoryExceptionHandler
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import de.zalriza.android.smarthome.utils.NotificationHelper
import logging.LoggerFactory
import logging.LoggerFacade
import navigation.DefaultNavigator

class SmartHomeApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Loaded before any repository is set up below.
        System.loadLibrary("sqlcipher")

        val repositoryProvider = RepositoryProvider.instance
        val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)

        // Must run before notificationRepository and smartHomeRepository are read in the next
        // step.
        repositoryProvider.initialize(
            applicationContext,
            RepositoryExceptionHandler(localBroadcastManager),
            CloudMessagingWorker.Helper,
            OneTimeWidgetUpdateWorker.Helper
        )


        val networkLayer =
            DeviceMetaDataProviderImpl(
                repositoryProvider.notificationRepository,
                repositoryProvider.smartHomeRepository
            )
        LoggerFacade.instance.initialize(applicationContext, networkLayer)
        AppEnvironment.initialize(applicationContext)
        // From here on, threads without their own handler pass uncaught exceptions to this
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(LoggingExceptionHandler(this))

        AnalyticsTracker.init(applicationContext)
        NavigatorProvider.setNavigator(DefaultNavigator.instance)

        NotificationHelper.getInstance(applicationContext).createNotificationChannels()

        // Cloud messaging gets the already initialized provider and is set up only when the
        // environment does not disable it.
        if (!AppEnvironment.isCloudMessagingDisabled()) {
            CloudMessaging.initialize(repositoryProvider, applicationContext)
        }

        ThemeManager.applyThemeMode(applicationContext)
        AnalyticsInitializer.initializeTracking(LoggerFactory.instance.createLogger(), Analytics.instance.getTracker())
    }

    override fun onTerminate() {
        super.onTerminate()

        val repositoryProvider = RepositoryProvider.instance
        repositoryProvider.smartHomeRepository.stopPeriodicUpdates()
    }
}
