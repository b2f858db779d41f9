/*
 * Builds the RecyclerView holder for each dashboard item type code. Most codes inflate a
 * data-binding layout and wrap it in a generic binding holder that also gets a view id. One code
 * builds a Compose-based energy meter holder instead. When the scaling factor is above 1, the new
 * item's layout height is stretched by a factor from computeFontScaleFactor, though some codes
 * skip this. Unknown codes throw, so the adapter's view-type codes must match this table.
 */
package app.dashboard.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.resourceids.LayoutIds
import app.resourceids.ViewIds
import kotlin.math.floor

internal object ViewHolderFactory {
    fun createViewHolder(
        viewGroup: ViewGroup,
        itemType: Int,
        lifecycleOwner: LifecycleOwner,
        itemHeightScalingFactor: Float
    ): RecyclerView.ViewHolder = when (itemType) {
        // Code 99 alone uses the simpler holder that binds an action-buttons item, but its height
        // is scaled like the others.
        99 -> {
            val firstItemHeaderBinding = inflateBinding(viewGroup, LayoutIds.itemFirstHeader)
            BindingViewHolder(firstItemHeaderBinding, lifecycleOwner).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        0 -> {
            val dashboardActionBinding = inflateBinding(viewGroup, LayoutIds.itemAction)
            DashboardItemBindingViewHolder(dashboardActionBinding, lifecycleOwner, ViewIds.dashboardItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        1 -> {
            val thermostatBinding = inflateBinding(viewGroup, LayoutIds.itemThermostat)
            DashboardItemBindingViewHolder(thermostatBinding, lifecycleOwner, ViewIds.dashboardItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        2 -> {
            val thermostatBinding = inflateBinding(viewGroup, LayoutIds.itemThermostatCompact)
            DashboardItemBindingViewHolder(thermostatBinding, lifecycleOwner, ViewIds.dashboardItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        3 -> {
            val lightBulbBinding = inflateBinding(viewGroup, LayoutIds.itemLightBulb)
            DashboardItemBindingViewHolder(lightBulbBinding, lifecycleOwner, ViewIds.dashboardItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        4 -> {
            val alarmSystemBinding = inflateBinding(viewGroup, LayoutIds.itemAlarmSystem)
            DashboardItemBindingViewHolder(alarmSystemBinding, lifecycleOwner, ViewIds.dashboardItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        5 -> {
            val buttonBinding = inflateBinding(viewGroup, LayoutIds.itemButton)
            DashboardItemBindingViewHolder(buttonBinding, lifecycleOwner, ViewIds.dashboardItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        6 -> {
            val switchBinding = inflateBinding(viewGroup, LayoutIds.itemSwitch)
            DashboardItemBindingViewHolder(switchBinding, lifecycleOwner, ViewIds.dashboardItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        // A freshly built ComposeView is not inflated against the parent, so it has no layout
        // params to stretch. The factor goes to the holder instead, and a factor of 1 means no
        // scaling.
        7 -> {
            val scaleFactor = if (itemHeightScalingFactor > 1f) {
                computeFontScaleFactor(itemHeightScalingFactor)
            } else {
                1f
            }
            EnergyMeterDashboardItemViewHolder(
                composeView = ComposeView(viewGroup.context),
                heightScaleFactor = scaleFactor
            )
        }
        11 -> {
            val statusBinding = inflateBinding(viewGroup, LayoutIds.itemStatus)
            DashboardItemBindingViewHolder(statusBinding, lifecycleOwner, ViewIds.statusItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        10 -> {
            val keyValueBinding = inflateBinding(viewGroup, LayoutIds.itemKeyValue)
            DashboardItemBindingViewHolder(keyValueBinding, lifecycleOwner, ViewIds.statusItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        12 -> {
            val statusBinding = inflateBinding(viewGroup, LayoutIds.itemSwitch)
            DashboardItemBindingViewHolder(statusBinding, lifecycleOwner, ViewIds.dashboardItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        13 -> {
            val switchBinding = inflateBinding(viewGroup, LayoutIds.itemSwitchAlt)
            DashboardItemBindingViewHolder(switchBinding, lifecycleOwner, ViewIds.statusItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        // The checkbox code and the two label codes below keep their inflated height, whatever the
        // scaling factor.
        20 -> {
            val checkboxBinding = inflateBinding(viewGroup, LayoutIds.itemCheckbox)
            DashboardItemBindingViewHolder(checkboxBinding, lifecycleOwner, ViewIds.checkboxItem)
        }
        21 -> {
            val headerBinding = inflateBinding(viewGroup, LayoutIds.itemHeader)
            DashboardItemBindingViewHolder(headerBinding, lifecycleOwner, ViewIds.dashboardItem).also {
                applyFontScale(it, itemHeightScalingFactor)
            }
        }
        22 -> {
            val labelItemBinding = inflateBinding(viewGroup, LayoutIds.itemLabel)
            DashboardItemBindingViewHolder(labelItemBinding, lifecycleOwner, ViewIds.labelItem)
        }
        23 -> {
            val labelItemAltBinding = inflateBinding(viewGroup, LayoutIds.itemLabelAlt)
            DashboardItemBindingViewHolder(labelItemAltBinding, lifecycleOwner, ViewIds.labelAltItem)
        }
        else -> {
            // Any code not listed throws at creation time, so a view type the adapter reports but
            // this table lacks fails at once.
            throw IllegalArgumentException("Item type $itemType not supported")
        }
    }

    /**
     * Passing the parent with attach set to false gives the root layout params from the parent
     * without adding the view. RecyclerView attaches holder views itself, and applyFontScale
     * relies on those params being present.
     */
    private fun inflateBinding(parent: ViewGroup, @LayoutRes layoutId: Int): ViewDataBinding {
        return DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), layoutId, parent, false
        )
    }

    private fun computeFontScaleFactor(fontScale: Float): Float {
        // the value of the step, in which the fontScaleFactor will grow
        val weightedStep = 0.5f
        // The fractional part is halved; a whole number gives 0.5 instead of zero.
        val step = (fontScale % 1).let { if (it == 0.0f) weightedStep else it / (1 / weightedStep) }
        // The floor terms cancel to 1, so the result is 1 plus the step. Examples: 1.3 gives about
        // 1.15, 2.0 gives 1.5, and 2.4 gives about 1.2.
        return floor(fontScale) - (floor(fontScale) - 1) + step
    }

    /**
     * Called right after inflation, so the height read is the one the layout root declared. At a
     * factor of 1 or below the params are left untouched.
     */
    private fun applyFontScale(viewHolder: RecyclerView.ViewHolder, fontScale: Float) {
        if (fontScale > 1) {
            val scaleFactor = computeFontScaleFactor(fontScale)
            val layoutParams = viewHolder.itemView.layoutParams
            val itemHeight = layoutParams.height
            layoutParams.height = (itemHeight * scaleFactor).toInt()
            viewHolder.itemView.layoutParams = layoutParams
        }
    }
}
