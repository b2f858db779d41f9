/*
 * Shows a scenario as a list of detail rows. updateScenario turns a Scenario into MetaDataItems
 * and submits them, and getItemViewType maps each row's category to a view type.
 * onCreateViewHolder turns that type into a header, template or action holder, and
 * onBindViewHolder binds whichever holder it receives. The codes 0 and 999 and the fallback must
 * match between getItemViewType and onCreateViewHolder. A SCENARIO row must carry a template,
 * because its holder binds it with a non-null assertion.
 */
package app.devicelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.automation.AutomationFeature
import app.automation.Template
import app.automation.Scenario
import connection.ConnectionStateDetector
import app.holder.BaseViewHolder
import app.holder.BoxViewHolder
import app.holder.HeaderViewHolder
import app.holder.TemplateViewHolder
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.LayoutIds2
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel.DetailProperty
import details.binding.ActionBaseBinding
import details.binding.DeviceRowBinding
import details.binding.TitleBaseBinding

class ScenarioItemsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val connectionStateDetector: ConnectionStateDetector,
    private val boxId: Long,
    private val onTemplateSelected: (Template) -> Unit,
) : MetaDataAdapter() {

    companion object {
        const val SPAN_COUNT = 8
    }

    /**
     * Produces one scenario row per item, in item order.
     */
    private fun Scenario.buildScenarioItems(): List<MetaDataItem> {
        return items.map { MetaDataItem.createScenario(it) }
    }

    /**
     * Collects the functions of all items into one sequence. Each of the four handled features
     * becomes a row built from the whole scenario, and other features are dropped. Duplicates are
     * not merged: if two items both list MAIN_WIFI, two location rows appear.
     */
    private fun Scenario.collectScenarioItems(): List<MetaDataItem> {
        return items.flatMap { it.functions }.mapNotNull { function ->
            when (function) {
                AutomationFeature.MAIN_WIFI -> MetaDataItem.createScenarioWithLocation(this)
                AutomationFeature.HKR_TEMPERATURE -> MetaDataItem.createScenarioWithTimer(this)
                AutomationFeature.RELAY_MANUAL -> MetaDataItem.createScenarioWithStatus(this)
                AutomationFeature.TAM_CONTROL -> MetaDataItem.createScenarioWithEvents(this)
                else -> null
            }
        }
    }

    /**
     * A failed cast skips its call, so only the holder created for the row's view type gets bound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as? TemplateViewHolder)?.bind(items[position].template!!, onTemplateSelected, isLastPosition(position), isGroupEnd(position))
        (holder as? BoxViewHolder)?.bind(items[position], this, isLastPosition(position), isGroupEnd(position))
        (holder as? HeaderViewHolder)?.bind(items[position], this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<TitleBaseBinding>(layoutInflater, LayoutIds2.TITLE_BASE, parent, false)
                HeaderViewHolder(binding, connectionStateDetector, boxId, lifecycleOwner)
            }
            999 -> {
                val binding = DataBindingUtil.inflate<DeviceRowBinding>(layoutInflater, LayoutIds2.DEVICE_ROW, parent, false)
                TemplateViewHolder(binding, lifecycleOwner)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ActionBaseBinding>(layoutInflater, LayoutIds2.ACTION_BASE, parent, false)
                BoxViewHolder(binding, connectionStateDetector, boxId, lifecycleOwner)
            }
        }
    }

    /**
     * A null entry or a null source gives an empty list, which clears the rows. An enabled
     * scenario shows only the feature rows after its header. A disabled scenario shows its name
     * and, if it has items, one row per item under an events header.
     */
    fun updateScenario(scenarioEntry: Scenario?) {
        val items = mutableListOf<MetaDataItem>()
        val scenario = scenarioEntry?.source
        if (scenarioEntry != null && scenario != null && scenario.isEnabled) {
            items.add(MetaDataItem.createHeader(DetailsStrings.SCENARIO_ENABLED_HEADER))
            items.addAll(scenarioEntry.collectScenarioItems())
        } else if (scenarioEntry?.source?.isEnabled == false) {
            items.add(MetaDataItem.createHeader(DetailsStrings.SCENARIO_DISABLED_HEADER))
            items.add(MetaDataItem.createFriendlyName(scenarioEntry.name))
            if (scenarioEntry.hasItems) {
                items.add(MetaDataItem.createHeader(DetailsStrings.SCENARIO_EVENTS_HEADER))
                items.addAll(scenarioEntry.buildScenarioItems())
            }
        }
        submitItems(items)
    }

    /**
     * Any category other than HEADER and SCENARIO falls to type 1, which uses the action layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].category) {
            DetailProperty.HEADER -> 0
            DetailProperty.SCENARIO -> 999
            else -> 1
        }
    }
}
