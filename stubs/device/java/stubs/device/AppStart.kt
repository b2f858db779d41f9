// Test helper of the phone stand-in: what SmartHomeApplication starts, for the tests that don't boot it, and the push
// service's own state on a phone.
package stubs.device

import android.app.Application
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import de.zalriza.android.smarthome.appwidget.workers.OneTimeWidgetUpdateWorker
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorker
import de.zalriza.android.smarthome.network.RepositoryExceptionHandler
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManagerHolder
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import navigation.DefaultNavigator
import org.robolectric.shadows.ShadowApplication
import stubs.keystore.AndroidKeyStoreProvider
import stubs.push.PushBackend
import avm.relay.RelayClient
import de.zalriza.android.smarthome.cloudmessages.CloudMessaging

object AppStart {
    /**
     * What SmartHomeApplication starts with: WorkManager, the navigator and the repositories (on the phone's key store).
     * The repositories exist once per process, and the tests that boot SmartHomeApplication start them again: a test
     * class that starts them here takes a sandbox of its own (an instrumented package keys it).
     */
    @JvmStatic
    fun startRepositories(app: Application) {
        runCatching { NavigatorProvider.setNavigator(DefaultNavigator.instance) }
        // WorkManager runs work only in the app's main process.
        ShadowApplication.setProcessName(app.packageName)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        // The repositories and the box connection manager exist once per process, as on the phone.
        if (runCatching { BoxConnectionManagerHolder.manager }.isSuccess) return
        AndroidKeyStoreProvider.install()
        RepositoryProvider.initialize(app, RepositoryExceptionHandler(LocalBroadcastManager.getInstance(app)),
            CloudMessagingWorker.Helper, OneTimeWidgetUpdateWorker.Helper)
    }

    /** The app's process as Android names it (Robolectric names none): WorkManager runs work only there. */
    @JvmStatic
    fun mainProcess(app: Application) {
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
    }

    /**
     * The phone has the push service ([startPushService]): the app starts its push handling, as at its start on such a
     * phone, and reaches the push backend (stand-in), started here; [StoredBox.deliverPushes] hands its pushes on.
     */
    @JvmStatic
    fun startPushBackend(app: Application): PushBackend {
        val backend = PushBackend.start()
        RelayClient.baseUrl = backend.url()
        startPushService(app)
        CloudMessaging.initialize(RepositoryProvider, app)
        return backend
    }

    /** The push service's own state on a phone: the Firebase app and the token it already holds. */
    @JvmStatic
    fun startPushService(app: Application) {
        FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
                .setApiKey("AIzaSyA-stand-in-key-000000000000000000").setProjectId("stand-in")
                .setGcmSenderId("1234567890").build(),
        )
        java.io.File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|1234567890|*", """{"token":"push-token-1","appVersion":"$version","timestamp":${System.currentTimeMillis()}}""")
            .commit()
    }
}
