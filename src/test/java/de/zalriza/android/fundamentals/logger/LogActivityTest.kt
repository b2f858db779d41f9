package de.zalriza.android.fundamentals.logger

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import devicemeta.DeviceMetaDataProvider
import logging.LoggerFacade
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import res.Ids
import java.io.File

/** K2: the saved log opens in the log viewer, which lists its lines and shares the log as text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogActivityTest {

    @Test
    fun savedLogOpensInTheLogViewerAndIsShared() {
        val app = RuntimeEnvironment.getApplication()
        LoggerFacade.initialize(app, object : DeviceMetaDataProvider {
            override val allAssociatedDevices: Collection<SupportDataBuilder.Device> = emptyList()
        })
        val logFile = File(app.filesDir, "saved.txt").apply { writeText("first line\nsecond line\nthird line\n") }

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LoggerFacade.saveLogFile(host, logFile)
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(LogActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(de.zalriza.android.fundamentals.logger.R.id.log_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("second line", (list.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text.toString())

        shadowOf(activity).clickMenuItem(Ids.actionView)
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
    }
}
