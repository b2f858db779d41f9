/*
 * Drives the notice banner by hand from a NoticeViewModel. Setting viewModel, once lifecycleOwner
 * is set, observes its message and expand state and re-renders the whole banner through update on
 * each change. The header click toggles between expanded and collapsed, and the action click
 * dismisses. Most colour properties restyle their views as soon as they are assigned, while the
 * icon and button colours are only read by update on its next run.
 */
package databinding

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.ids.NoticeViewModel
import app.ids.NoticeViewModel.ExpandState
import de.zalriza.android.smarthome.R

/**
 * Binding of the notice banner (layout notice): shows the view model's message while its expand
 * state is not NONE, the details and the action only while expanded; the header toggles between
 * expanded and collapsed, the action dismisses. The colours come from the fragment's attributes.
 */
class NoticeBinding private constructor(val root: View) {
    private val header: View = root.findViewById(R.id.notice_header)
    private val icon: ImageView = root.findViewById(R.id.notice_icon)
    private val message: TextView = root.findViewById(R.id.notice_message)
    private val expand: TextView = root.findViewById(R.id.notice_expand)
    private val details: TextView = root.findViewById(R.id.notice_details)
    private val action: TextView = root.findViewById(R.id.notice_action)
    /**
     * One GradientDrawable is shared: the background colour and the stroke both edit it, and
     * rippleColor wraps it as the ripple's content.
     */
    private val background = GradientDrawable()

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: NoticeViewModel? = null
        set(value) {
            field = value
            // lifecycleOwner must be assigned before viewModel; otherwise the model is stored but
            // nothing is observed and no click listeners are set.
            val owner = lifecycleOwner ?: return
            value ?: return
            value.message.observe(owner) { update(value) }
            value.expandState.observe(owner) { update(value) }
            header.setOnClickListener {
                // A null or NONE state counts as not expanded, so a click in that state calls
                // expand.
                if (value.expandState.value == ExpandState.EXPANDED) value.collapse() else value.expand()
            }
            action.setOnClickListener { value.dismiss() }
        }

    var messageBackgroundColor = 0
        set(value) { field = value; background.setColor(value) }
    var textColor = 0
        set(value) { field = value; message.setTextColor(value) }
    var iconTint = 0
    /**
     * Fields without setters change nothing on screen until the next update reads them.
     */
    var collapseButtonColor = 0
    var expandButtonColor = 0
    var strokeColor = 0
        set(value) { field = value; background.setStroke(2, value) }
    var rippleColor = 0
        set(value) { field = value; root.background = RippleDrawable(ColorStateList.valueOf(value), background, null) }
    var detailsTextColor = 0
        set(value) { field = value; details.setTextColor(value) }
    var actionTextColor = 0
        set(value) { field = value; action.setTextColor(value) }
    var warningIconColor = 0
    var infoIconColor = 0

    private fun update(model: NoticeViewModel) {
        val state = model.expandState.value ?: ExpandState.NONE
        // Without a message nothing changes, not even visibility, so the banner keeps its previous
        // state.
        val shown = model.message.value ?: return
        root.visibility = if (state == ExpandState.NONE) View.GONE else View.VISIBLE
        message.text = shown.messageText
        icon.visibility = if (shown.hasIcon) View.VISIBLE else View.GONE
        if (shown.hasIcon) icon.setImageResource(shown.iconResId)
        icon.imageTintList = ColorStateList.valueOf(if (shown.isWarning) warningIconColor else infoIconColor)
        val expanded = state == ExpandState.EXPANDED
        details.text = shown.detailsText
        details.visibility = if (expanded && shown.hasDetails) View.VISIBLE else View.GONE
        action.text = shown.actionText
        action.visibility = if (expanded && shown.hasAction) View.VISIBLE else View.GONE
        // Example: collapsed with details shows the toggle; expanded with details but canCollapse
        // false hides the collapse label, although the header click still collapses.
        val canToggle = if (expanded) shown.canCollapse && shown.hasDetails else shown.hasDetails
        expand.visibility = if (canToggle) View.VISIBLE else View.GONE
        expand.setText(if (expanded) R.string.notice_collapse else R.string.notice_expand)
        expand.setTextColor(if (expanded) collapseButtonColor else expandButtonColor)
    }

    companion object {
        fun inflate(inflater: LayoutInflater) = NoticeBinding(inflater.inflate(R.layout.notice, null, false))
    }
}
