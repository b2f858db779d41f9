package app.boxsearch

import android.app.Application
import app.box.BoxInfo2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** B1, B2: the box list shown again (the list hands the adapter its found boxes with the rows it shows) keeps one row a box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoxListAdapterTest {
    @Test
    fun boxesShownAgainKeepOneRowEach() {
        val adapter = BoxListAdapter {}
        val box = BoxInfo2("uuid:1", "Home gateway stand-in", "Home Box 100", false, "127.0.0.1")
        repeat(3) { adapter.addBoxes(setOf(box) + adapter.getBoxes()) }
        assertEquals(1, adapter.itemCount)
    }
}
