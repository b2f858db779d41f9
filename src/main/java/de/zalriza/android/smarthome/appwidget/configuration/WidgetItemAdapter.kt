/*
 * Shows the selectable widget targets as a single-choice list with section headers. The
 * constructor flattens the items into displayItems, where ListHeader entries sit between
 * WidgetItem entries, and every position-based call works on that flattened list. Selection is one
 * shared selectedPosition index on the adapter. Item holders write it on click and re-render the
 * old and new rows, and the activity reads it when confirming.
 */
package de.zalriza.android.smarthome.appwidget.configuration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemDeviceBinding
import databinding.ItemHeaderBinding
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import header.ListHeader
import fritz.icons.IconResolver
import app.automation.SmartHomeDevice2
import app.automation.RoutineData
import app.automation.Template
import app.automation.Group
import app.automation.DeviceEntry2 as WidgetItem
import app.constants.AppStrings
import app.constants.AppWidgetIds
import app.constants.Drawables

class WidgetItemAdapter(availableItemList: List<WidgetItem>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declared before displayItems so it is already assigned when buildDisplayList runs during
     * construction; in the other order items would still be null there.
     */
    private val items = availableItemList
    val displayItems = buildDisplayList()
    /**
     * Starts at index 1, the first entry after the leading header, so that entry is preselected.
     */
    var selectedPosition = 1

    private fun buildDisplayList(): List<Any> = buildList {
        // A list that is not of Group entries gets one header from its first entry. This
        // throws on an empty list; the activity only passes non-empty lists.
        if (items.getOrNull(0) !is Group) {
            add(ListHeader(items[0].description))
            addAll(items)
        } else {
            // Non-Group entries are dropped by these filters; for example G1 plain, G2 hybrid, G3
            // plain gives [header(G1), G1, G3, header(G2), G2, header All].
            val regularSmartDevices = items.filter { it is Group && !it.isHybrid }
            val hybridSmartDevices = items.filter { it is Group && it.isHybrid }

            if (regularSmartDevices.isNotEmpty()) {
                add(ListHeader(regularSmartDevices[0].description))
                addAll(regularSmartDevices)
            }
            if (hybridSmartDevices.isNotEmpty()) {
                add(ListHeader(hybridSmartDevices[0].description))
                addAll(hybridSmartDevices)
            }
        }
        // A closing header is appended in both branches, so the last position is never a
        // selectable entry.
        add(ListHeader(AppStrings.ALL_ITEMS))
    }

    override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == LIST_ITEM) {
            val listItemView: View = LayoutInflater.from(viewGroup.context).inflate(
                        AppWidgetIds.LAYOUT_ITEM,
                        viewGroup,
                        false
            )
            return ItemViewHolder(listItemView)
        } else {
            val listHeaderView: View = LayoutInflater.from(viewGroup.context).inflate(
                        AppWidgetIds.LAYOUT_HEADER,
                        viewGroup,
                        false
            )
            return HeaderViewHolder(listHeaderView)
        }
    }

    override fun getItemCount() = displayItems.size

    /**
     * Anything that is not a ListHeader is treated as a WidgetItem, which the cast in
     * onBindViewHolder relies on.
     */
    override fun getItemViewType(position: Int) =
            when (displayItems[position]) {
                is ListHeader -> HEADER_ITEM
                else -> LIST_ITEM
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(displayItems[position] as WidgetItem, position)
        } else if (holder is HeaderViewHolder) {
            holder.bind(displayItems[position] as ListHeader)
        }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemDeviceBinding.bind(view)

        /**
         * Layout params are in pixels, and requestLayout makes the new size take effect.
         */
        private fun setIconSize(size: Int) {
            binding.icon.layoutParams.apply {
                height = size
                width = size
            }
            binding.icon.requestLayout()
        }

        /**
         * The old row is refreshed so its radio button unchecks on rebind, then the new row so it
         * checks. If the holder has no adapter position, bindingAdapterPosition is NO_POSITION
         * (-1), which the activity's confirm check treats as nothing selected.
         */
        private fun selectItem() {
            if (selectedPosition >= 0)
                notifyItemChanged(selectedPosition)

            selectedPosition = bindingAdapterPosition
            notifyItemChanged(selectedPosition)
        }

        private fun bindIcon(item: WidgetItem) {
            // The first matching branch wins. A SmartHomeDevice2 bulb gets the bulb icon before
            // any product-code lookup, and a hybrid Group gets the hybrid icon even if it is also
            // a bulb.
            fun resolveIconForDevice(): Int = when {
                item is SmartHomeDevice2 && item.isBulb -> Drawables.BULB
                item is SmartHomeDevice2 && item.isTemperatureSensor && FritzDeviceModel.FD400.matches(item.productCode) -> Drawables.TEMPERATURE_SENSOR
                item is SmartHomeDevice2 -> {
                    // When the resolver returns null, the generic device icon is used instead.
                    val icon = IconResolver.resolveIcon(item.productCode, IconResolver.IconStyle.COLORED_SMALL)
                    setIconSize(108)
                    icon ?: Drawables.DEVICE
                }

                item is Group && item.isHybrid -> Drawables.HYBRID
                item is Group && item.isBulb -> Drawables.BULB
                item is Group && item.isSwitch -> {
                    setIconSize(72)
                    Drawables.SWITCH
                }
                item is Group && item.isThermostat -> Drawables.THERMOSTAT
                item is Group -> Drawables.DEVICE

                item is RoutineData -> Drawables.GROUP
                item is Template -> Drawables.SCENE
                else -> Drawables.DEVICE
            }

            val deviceIcon = resolveIconForDevice()
            binding.icon.setImageResource(deviceIcon)
        }

        fun bind(item: WidgetItem, position: Int) {
            binding.label.text = item.label
            // The radio state comes only from selectedPosition, so recycled rows show the right
            // mark after notifyItemChanged rebinds them.
            binding.radioButton.isChecked = selectedPosition == position

            itemView.setOnClickListener { selectItem() }
            binding.radioButton.setOnClickListener { selectItem() }

            bindIcon(item)
        }
    }

    inner class HeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemHeaderBinding.bind(view)

        fun bind(header: ListHeader) {
            // The header holds a string resource id, which is resolved here with the row's
            // context.
            binding.title.text = view.context.getString(header.textResId)
        }
    }

    companion object {
        /**
         * Values returned by getItemViewType and checked in onCreateViewHolder to pick the layout
         * and holder.
         */
        private const val HEADER_ITEM = 0
        private const val LIST_ITEM = 1
    }
}
