/*
 * Base preference screen that removes the built-in divider and adds a SectionDividerDecoration to
 * the preference list once the view exists.
 */
package app.settings.ui

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat

abstract class DividerPreferenceFragment : PreferenceFragmentCompat() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDivider(null)
        val itemDecorator = SectionDividerDecoration()
        listView.addItemDecoration(itemDecorator)
    }
}
