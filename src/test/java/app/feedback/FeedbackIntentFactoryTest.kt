package app.feedback

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.support.AppDataRegistry
import app.support.FileLogRegistry
import app.telbevia.dialog.FeedbackFragment
import de.zalriza.android.fundamentals.logger.FileLogger
import de.zalriza.android.fundamentals.logger.SupportDataBuilder
import de.zalriza.android.smarthome.settings.SettingsInfoProvider
import de.zalriza.android.smarthome.settings.SupportLogHandler
import devicemeta.DeviceMetaDataProvider
import logging.LoggerFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** K1: the feedback mail carries the message and the app log, shared through the app's FileProvider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackIntentFactoryTest {

    /** Each test stands for a new app process: the file logger of an earlier test in this JVM keeps that test's files dir. */
    private fun freshFileLogger() =
        FileLogger::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    @Test
    fun feedbackMailCarriesTheMessageAndTheLogThroughTheFileProvider() {
        val app = RuntimeEnvironment.getApplication()
        freshFileLogger()
        LoggerFacade.initialize(app, object : DeviceMetaDataProvider {
            override val allAssociatedDevices: Collection<SupportDataBuilder.Device> = emptyList()
        })
        File(app.filesDir, "protokoll_20260101000000.txt").writeText("switched the lamp\n")
        FileLogRegistry.setFileLogProvider(SupportLogHandler())
        AppDataRegistry.setAppDataProvider(SettingsInfoProvider())

        val mail = FeedbackIntentFactory.createEmailIntent(
            app, Feedback(FeedbackFragment.FeedbackMode.LEGACY, message = "The lamp does not switch")
        )

        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("The lamp does not switch"))
        val log = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.single()
        assertEquals(app.packageName, log.authority)
        val attached = app.contentResolver.openInputStream(log)!!.bufferedReader().readText()
        assertTrue(attached.contains("switched the lamp"))
    }
}
