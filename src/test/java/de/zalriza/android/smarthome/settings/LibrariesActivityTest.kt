package de.zalriza.android.smarthome.settings

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging2.Logging
import de.zalriza.android.smarthome.R
import logging.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J10: the open-source licences screen lists the bundled libraries by name; a row opens the library's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibrariesActivityTest {

    @Test
    fun librariesAreListedByNameAndARowOpensItsPage() {
        // SmartHomeApplication (not in this test) sets up the logger the list reports to.
        Logging.initialize(LoggerFactory.instance.createLogger())
        val activity = Robolectric.buildActivity(LibrariesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.libraryList)
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each row as the list binds it.
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
        assertEquals(listOf("AndroidX", "Gson", "Kotlin", "OkHttp", "Simple XML"),
            rows.map { it.findViewById<TextView>(R.id.library_name).text.toString() })

        rows[1].performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://github.com/google/gson", opened.dataString)
    }
}
