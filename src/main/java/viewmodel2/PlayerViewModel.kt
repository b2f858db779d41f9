/*
 * Card model for a recording entry that adds a label, caption, leading icon and playback time text
 * to the partner handling inherited from the base class. Elapsed and total seconds are kept as
 * private counters; the format and clamp methods turn them into display text and bounded integers,
 * treating a negative count as unknown.
 */
package viewmodel2

import android.content.Context
import android.view.View
import app.entry.TamEntry
import app.events2.Drawables
import app.events2.PlaybackState
import app.events2.Strings
import java.util.concurrent.TimeUnit

/**
 * View model of an answering machine recording entry.
 */
class PlayerViewModel : ActionViewModel<TamEntry>() {
    var timer: PlaybackState? = null
        private set

    private var totalSeconds = 0

    private var elapsedSeconds = 0

    override val enabled = false

    override val maxLines = 0

    override val hidden = false

    override fun getTitle(context: Context): String {
        return context.getString(Strings.tamTitle)
    }

    override fun getLabel(context: Context): String {
        // A blank path falls back to the own number as the label's placeholder value.
        var name = item.path

        if (name.isBlank()) {
            name = item.ownNumber
        }

        return context.getString(Strings.tamLabel, name)
    }

    override fun getCaption(context: Context): String {
        val minutes = item.callDurationInMinutes

        // Durations of one minute or less, zero and negative values included, use a fixed short
        // text instead of a minute count.
        if (minutes <= 1) return context.getString(Strings.tamDurationShort)

        return context.getString(Strings.tamDurationMinutes, minutes)
    }

    override fun getButtonText(context: Context): String {
        return context.getString(Strings.tamButtonText)
    }

    override fun onSecondaryClick(v: View) {
        requestUpdate()
    }

    override fun getLeadingState(context: Context): ImageConfig? {
        val config = ImageConfig()
        config.icon = Drawables.answeringMachine

        return config
    }

    val startListener: View.OnClickListener
        get() = View.OnClickListener { }

    val stopListener: View.OnClickListener
        get() = View.OnClickListener { }

    // Determines optimal displayed text for elapsed playback time
    fun formatElapsed(): String {
        if (elapsedSeconds < 0) return "--:--"

        return TimeUnit.SECONDS.toMillis(elapsedSeconds.toLong()).formatDuration()
    }

    // Determines optimal displayed text for total recording duration
    fun formatTotal(): String {
        if (totalSeconds < 0) return "--:--"

        return TimeUnit.SECONDS.toMillis(totalSeconds.toLong()).formatDuration()
    }

    /**
     * Keeps elapsed between 0 and the total: with a total of 90, an elapsed of 120 gives 90 and an
     * elapsed of -5 gives 0.
     */
    fun getClampedElapsed(): Int {
        if (elapsedSeconds < 0) return 0

        if (elapsedSeconds > getTotalSeconds()) return getTotalSeconds()

        return elapsedSeconds
    }

    fun getTotalSeconds(): Int {
        if (totalSeconds < 0) return 0

        return totalSeconds
    }

    // Formats a duration in milliseconds as 'mm:ss'
    private fun Long.formatDuration(): String {
        var s = ""

        // Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, padded to "02:05"; a count
        // of 100 minutes or more is neither padded nor capped.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(this)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(this) -
            TimeUnit.MINUTES.toSeconds(minutes)

        if (minutes < 10) s += "0"

        s += "$minutes:"

        if (seconds < 10) s += "0"

        s += seconds

        return s
    }

    companion object
}
