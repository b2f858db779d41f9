/*
 * Runs two binding adapters against real views under Robolectric. setEntryImage sets or clears a
 * view's background from an EntryImage, and setChecked changes the checked state of checkable
 * views only.
 */
package binding

import android.view.View
import android.widget.CheckBox
import org.robolectric.RuntimeEnvironment
import app.box.EntryImage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewBindingAdapterTest {
    /**
     * Robolectric's application context, used to build every view in these tests.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun entryImageSetsAndClearsTheBackground() {
        val view = View(context)
        ViewBindingAdapter.setEntryImage(view, EntryImage(iconResource = android.R.drawable.ic_menu_add))
        assertNotNull(view.background)
        // An EntryImage with a null icon resource removes the background that was set just before.
        ViewBindingAdapter.setEntryImage(view, EntryImage(iconResource = null))
        assertNull(view.background)
    }

    @Test
    fun checkedStateIsSetOnlyOnCheckableViews() {
        val box = CheckBox(context)
        TextBindingAdapter.setChecked(box, true)
        assertTrue(box.isChecked)
        // A plain View is not checkable; the call must simply not throw, and nothing about the
        // view is asserted.
        TextBindingAdapter.setChecked(View(context), true) // no checkable: nothing happens
        // Setting false on the same box shows the adapter writes both states, not only true.
        TextBindingAdapter.setChecked(box, false)
        assertFalse(box.isChecked)
    }
}
