/*
 * Wraps the widget configuration screen's views and wires them to a WidgetConfigurationViewModel.
 * Setting viewModel fills the title and description and sets the click listeners at once. When
 * lifecycleOwner is set beforehand, it also observes the loading, empty and item data. updateState
 * then switches between the list with its bottom bar and the empty state, and the progress view is
 * hidden once items arrive or the list turns out empty.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.appwidget.configuration.WidgetConfigurationViewModel

/**
 * Binding of the widget configuration screen (layout widget_configuration): the list of items to
 * pick, its empty state and the bottom bar. Setting [viewModel] fills the texts from it and shows
 * the list, the progress or the empty state as its flags change (observed with [lifecycleOwner]).
 */
class WidgetConfigurationBinding private constructor(val root: View) {
    val widgetConfigurationAppbarLayout: View = root.findViewById(R.id.widget_configuration_appbar)
    val widgetConfigurationContainer: View = root.findViewById(R.id.widget_configuration_container)
    val emptyState = EmptyState(root.findViewById(R.id.widget_configuration_empty_state))
    val widgetDeviceList: RecyclerView = root.findViewById(R.id.widget_device_list)
    val bottomBar: View = root.findViewById(R.id.widget_configuration_bottom_bar)
    val bottomSpacer: View = root.findViewById(R.id.widget_configuration_bottom_spacer)
    val confirmButton: Button = root.findViewById(R.id.widget_configuration_confirm)
    private val cancelButton: Button = root.findViewById(R.id.widget_configuration_cancel)
    private val title: TextView = root.findViewById(R.id.widget_configuration_title)
    private val description: TextView = root.findViewById(R.id.widget_configuration_description)
    private val progress: View = root.findViewById(R.id.widget_configuration_progress)

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: WidgetConfigurationViewModel? = null
        set(value) {
            field = value
            // Setting null leaves the earlier listeners and observers in place.
            value?.let { bind(it) }
        }

    class EmptyState(val layoutNoDevices: View) {
        val title: TextView = layoutNoDevices.findViewById(R.id.widget_empty_title)
        val subtitle: TextView = layoutNoDevices.findViewById(R.id.widget_empty_subtitle)
        val action: Button = layoutNoDevices.findViewById(R.id.widget_empty_action)
    }

    private fun bind(model: WidgetConfigurationViewModel) {
        val context = root.context
        // The screen title always passes false for the flag; only the empty state's texts follow
        // the loading flag.
        title.text = model.getTitleText(false, context)
        description.text = model.getDescriptionText(context)
        cancelButton.setOnClickListener { model.fireDismissEvent() }
        emptyState.action.setOnClickListener { model.fireConfirmEvent() }
        // Without a lifecycle owner, the texts and listeners are set but the visibilities never
        // change from the layout's defaults.
        val owner = lifecycleOwner ?: return
        // The loading flag is set together with the empty flag when no box is configured.
        model.getLoadingFlag().observe(owner) { updateState(model) }
        // Both flags lead to updateState, which reads both current values, so the order in which
        // they arrive does not matter.
        model.getEmptyFlag().observe(owner) { updateState(model) }
        model.getItems().observe(owner) { progress.visibility = View.GONE }
    }

    private fun updateState(model: WidgetConfigurationViewModel) {
        val context = root.context
        // A true loading flag selects the not-configured texts; a null value counts as false.
        val notConfigured = model.getLoadingFlag().value == true
        val empty = model.getEmptyFlag().value == true
        // Progress is only hidden here, never shown; arriving items also hide it.
        if (empty) progress.visibility = View.GONE
        emptyState.layoutNoDevices.visibility = if (empty) View.VISIBLE else View.GONE
        widgetDeviceList.visibility = if (empty) View.GONE else View.VISIBLE
        bottomBar.visibility = if (empty) View.GONE else View.VISIBLE
        emptyState.title.text = model.getTitleText(notConfigured, context)
        emptyState.subtitle.text = model.getSubtitleText(notConfigured, context)
        // Example: empty true and loading true shows the empty state with its not-configured
        // title, subtitle and action label, and hides the list and bottom bar.
        emptyState.action.text = model.getActionLabel(notConfigured, context)
    }

    companion object {
        fun inflate(inflater: LayoutInflater) =
            WidgetConfigurationBinding(inflater.inflate(R.layout.widget_configuration, null, false))
    }
}
