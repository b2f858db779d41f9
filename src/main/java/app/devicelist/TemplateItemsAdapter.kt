/*
 * Shows a template's details as sections of rows: a template header with an optional name row,
 * then rules, devices, routines and functions. Each of those four sections has its own header and
 * is added only when that part is non-empty. submitTemplateItems rebuilds the whole row list and
 * diffs it against the displayed one. updateTemplate repeats this with the last stored list.
 * Header rows map to view type 0 and a title holder, and every other row uses the action holder.
 */
package app.devicelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.automation.Template
import connection.ConnectionStateDetector
import app.holder.BaseViewHolder
import app.holder.BoxViewHolder
import app.holder.HeaderViewHolder
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.LayoutIds2
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel.DetailProperty
import details.binding.ActionBaseBinding
import details.binding.TitleBaseBinding

class TemplateItemsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val connectionStateDetector: ConnectionStateDetector,
    private val boxId: Long
) : MetaDataAdapter() {

    /**
     * Starts as an empty list, so updateTemplate called before any submission still passes the
     * null check and rebuilds the rows.
     */
    private var currentItems: List<MetaDataItem> = mutableListOf()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as? BoxViewHolder)?.bind(items[position], this, isLastPosition(position), isGroupEnd(position))
        (holder as? HeaderViewHolder)?.bind(items[position], this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val binding = DataBindingUtil.inflate<TitleBaseBinding>(layoutInflater, LayoutIds2.TITLE_BASE, parent, false)
            HeaderViewHolder(binding, connectionStateDetector, boxId, lifecycleOwner)
        } else {
            val binding = DataBindingUtil.inflate<ActionBaseBinding>(layoutInflater, LayoutIds2.ACTION_BASE, parent, false)
            BoxViewHolder(binding, connectionStateDetector, boxId, lifecycleOwner)
        }
    }

    fun updateTemplate(template: Template?, isRenamingSupported: Boolean) {
        submitTemplateItems(currentItems, template, isRenamingSupported)
    }

    /**
     * A null newList returns at once and keeps both the stored list and the displayed rows.
     * Otherwise a copy is stored and the rows are built from template alone. A null template gives
     * an empty list, which removes every row.
     */
    fun submitTemplateItems(newList: List<MetaDataItem>?, template: Template?, isRenamingSupported: Boolean) {
        if (newList == null) {
            return
        }
        val currentItems = newList.toList()
        this.currentItems = currentItems

        val items = mutableListOf<MetaDataItem>()
        if (template != null) {
            items.add(MetaDataItem.createHeader(DetailsStrings.TEMPLATE_HEADER))
            if (isRenamingSupported) {
                items.add(MetaDataItem.createFriendlyName(template.label))
            }

            if (template.rules.isNotEmpty()) {
                items.add(MetaDataItem.createHeader(DetailsStrings.RULES_HEADER))
                items.addAll(MetaDataItem.createTemplates(template))
            }

            if (template.devices.isNotEmpty()) {
                items.add(MetaDataItem.createHeader(DetailsStrings.DEVICES_HEADER))
                items.addAll(MetaDataItem.createDeviceList(template))
            }

            // Routines may be null, and null counts as empty here.
            if (!template.routines.isNullOrEmpty()) {
                items.add(MetaDataItem.createHeader(DetailsStrings.ROUTINES_HEADER))
                items.addAll(MetaDataItem.createRoutines(template))
            }

            if (template.functions.isNotEmpty()) {
                items.add(MetaDataItem.createHeader(DetailsStrings.FUNCTIONS_HEADER))
                items.addAll(MetaDataItem.createTemplateIds(template))
            }
        }

        // The diff is taken against the rows still displayed before items is replaced. It is
        // dispatched after the replacement, so the updates apply to the new list.
        val diff = DiffUtil.calculateDiff(DiffCallback(this.items, items))
        this.items = items
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position].category == DetailProperty.HEADER) {
            0
        } else {
            1
        }
    }
}
