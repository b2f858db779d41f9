/*
 * Shows an active or inactive remote-usage label from the active flag, which only this class can
 * set; every toggle click posts the same enable event whatever the flag.
 */
package viewmodel2

import android.content.Context
import android.view.View
import app.entry.Entry
import app.events2.Strings
import app.timeline.EnableRemoteUsage

/**
 * Indicates whether timeline remote usage is currently enabled or disabled.
 */
class TimelineItemViewModel : BaseViewModel<Entry>() {
    var active = false
        private set

    fun getStatusLabel(context: Context): String {
        return when (active) {
            true -> context.getString(Strings.remoteUsageActive)
            false -> context.getString(Strings.remoteUsageInactive)
        }
    }

    fun onToggleClick(v: View) {
        eventBus.post(EnableRemoteUsage())
    }
}
