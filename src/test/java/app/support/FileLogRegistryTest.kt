package app.support

import android.app.Application
import de.zalriza.android.smarthome.settings.SupportLogHandler
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** K1: the feedback mail asks the registry for the log's uri, and attaches the log only when there is one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileLogRegistryTest {

    @Test
    fun aLogWithoutAUriGivesNoUri() {
        // The feedback screen's provider; the app's logger has no log file to give (it logs to the console yet).
        FileLogRegistry.setFileLogProvider(SupportLogHandler())
        assertNull(FileLogRegistry.getLogFileUri())
    }
}
