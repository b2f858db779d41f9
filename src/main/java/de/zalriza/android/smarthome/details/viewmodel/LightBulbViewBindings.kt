/*
 * Static helpers that paint a row of color buttons inside a ViewGroup, using either a color
 * resource array or ColorTable entries. They also mark the selected button, show a loading
 * indicator on it, position a brightness marker and pick the color tab. Painting matches buttons
 * to data by child index. Selection and loading instead compare each button's Int tag, set by
 * setIndexTag. Count mismatches and unknown hue indexes are sent to ErrorReporter and leave the
 * buttons unchanged.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import app.automation.ColorTable
import androidx.core.graphics.ColorUtils
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.details.LayoutIds
import de.zalriza.android.smarthome.details.ViewIds
import logging.LoggerFacade
import app.analytics3.ErrorReporter

object LightBulbViewBindings {

    @JvmStatic
    fun applyColorTemperatures(viewGroup: ViewGroup, colorTemperatures: List<Int>?) {

        // A null or empty list leaves the buttons as they are.
        if(colorTemperatures.isNullOrEmpty())
            return

        // The typed array is recycled on the success path and on the count-mismatch return
        // below.
        val array = viewGroup.context.resources.obtainTypedArray(LayoutIds.thirdLayoutId)

        val buttonCount = viewGroup.childCount
        if(colorTemperatures.size != buttonCount) {
            ErrorReporter.getService().logException(
                Exception("LightBulbControlViewModel: displayed button count (${buttonCount}) and color temperatures (${colorTemperatures.size}) to display differ")
            )

            array.recycle()
            return
        }

        viewGroup.children.forEachIndexed { idx, view ->
            val colorButton = view.findViewById<CardView>(ViewIds.colorButton)
            // Colors come from the resource array at the child's index; the list only supplies the
            // expected count. A missing entry falls back to transparent.
            val bgColor = array.getColor(idx, Color.TRANSPARENT)
            colorButton.visibility = View.VISIBLE
            // The resource color is laid over white, so a translucent entry blends toward white,
            // e.g. half-alpha red shows as pink.
            colorButton.setCardBackgroundColor(ColorUtils.compositeColors(bgColor, Color.WHITE))
        }

        array.recycle()

    }

    @JvmStatic
    fun applyColorDefaults(viewGroup: ViewGroup, colorDefaults: List<ColorTable>?) {
        if (colorDefaults.isNullOrEmpty())
            return

        val buttonCount = viewGroup.childCount
        // Entries are grouped by hue, so the check counts distinct hues, not entries: 3 hues with
        // 4 shades each (12 entries) match 3 buttons.
        val colors = colorDefaults.groupBy { it.hueIndex }

        if (colors.count() != buttonCount) {
            ErrorReporter.getService().logException(
                Exception("LightBulbControlViewModel: displayed button count (${buttonCount}) and colors (${colors.size}) to display differ")
            )
            return
        }

        viewGroup.children.forEachIndexed { idx, view ->
            val colorButton = view.findViewById<CardView>(ViewIds.colorButton)
            // Child idx takes the first entry of hue group idx+1, so hue indexes must run 1..n;
            // getValue throws if a group is absent.
            val color = colors.getValue(idx + 1).get(0)

            // Saturation is scaled from 0..255 to 0..1, and brightness is fixed at full. For
            // example, hue 120 with saturation 255 gives pure green.
            val hsv = floatArrayOf(color.hue.toFloat(), color.saturation / 255.0f, 1.0f)
            colorButton.visibility = View.VISIBLE
            colorButton.setCardBackgroundColor(Color.HSVToColor(hsv))
        }

    }

    @JvmStatic
    fun applyHueSelection(viewGroup: ViewGroup, colorDefaults: List<ColorTable>?, hueIndex: Int?) {
        if (colorDefaults.isNullOrEmpty() || hueIndex == null)
            return

        // Checking the hue first ensures the getValue call below finds its group.
        colorDefaults.find { it.hueIndex == hueIndex } ?: run {
            val message = "No value for hueIndex $hueIndex in color defaults"
            LoggerFacade.instance.logErrorWithTag("LightBulbDetailsVm", message)
            ErrorReporter.getService().logException(Exception(message))
            return
        }

        val colors = colorDefaults.groupBy { it.hueIndex }.getValue(hueIndex)

        // Here every child shows a shade of the one selected hue: child idx takes the idx-th entry
        // of that group.
        viewGroup.children.forEachIndexed { idx, view ->
            val colorButton = view.findViewById<CardView>(ViewIds.colorButton)
            val color = colors[idx]
            val hsv = floatArrayOf(color.hue.toFloat(), color.saturation / 255.0f, 1.0f)
            colorButton.visibility = View.VISIBLE
            colorButton.setCardBackgroundColor(Color.HSVToColor(hsv))
        }
    }

    /**
     * Disables the view while input is blocked.
     */
    @JvmStatic
    fun setInputBlocked(view: View, blockInput: Boolean) {
        view.isEnabled = !blockInput
    }

    @JvmStatic
    fun setBrightnessLevel(view: View, level: Int?) {
        level?.let {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            // Level 0..100 becomes a bias of 0..1, e.g. 40 places the view 40% along its
            // constraints. Reassigning layoutParams makes the change take effect.
            params.horizontalBias = it / 100.0f
            view.layoutParams = params
        }
    }

    @JvmStatic
    fun updateColorSelection(
        viewGroup: ViewGroup,
        selectedPosition: Int?,
        isCustomColorActive: Boolean?
    ) {
        // While a custom color is active, every marker is cleared, whatever selectedPosition
        // holds.
        if (isCustomColorActive == true) {
            viewGroup.children.forEachIndexed { _, view ->
                val colorCard = view.findViewById<CardView>(ViewIds.colorCard)
                val checker = view.findViewById<ImageView>(ViewIds.checkIcon)
                colorCard.setCardBackgroundColor(Color.TRANSPARENT)
                colorCard.cardElevation = 0.0f
                checker.visibility = View.GONE
            }
        } else {
            // A null position becomes -1, which matches no button unless one was tagged -1.
            val position = selectedPosition ?: -1
            viewGroup.children.forEachIndexed { _, view ->
                val colorCard = view.findViewById<CardView>(ViewIds.colorCard)
                val tag = view.findViewById<View>(ViewIds.colorButton).tag
                val checker = view.findViewById<ImageView>(ViewIds.checkIcon)
                // The tag is compared with equals, so only an Int tag of the same value counts as
                // selected.
                val selected = tag == position
                colorCard.setCardBackgroundColor(
                    if (selected) Color.WHITE
                    else Color.TRANSPARENT
                )
                colorCard.cardElevation = if (selected) 5.0f else 0.0f
                checker.visibility = if (selected) View.VISIBLE else View.GONE
            }
        }
    }

    @JvmStatic
    fun updateLoadingState(viewGroup: ViewGroup, isLoading: Boolean?, selectedIndex: Int?) {
        // If either value is null, the indicators keep their current visibility.
        if (isLoading == null || selectedIndex == null)
            return
        viewGroup.children.forEachIndexed { _, view ->

            val loadingIndicator = view.findViewById<View>(ViewIds.loadingIndicator)
            val tag = view.findViewById<View>(ViewIds.colorButton).tag
            loadingIndicator.visibility =
                if (tag == selectedIndex && isLoading) View.VISIBLE else View.GONE

        }
    }

    @JvmStatic
    fun selectColorTab(tabLayout: TabLayout, colorMode: ColorUnit.ColorMode?, isSetByUser: Boolean) {
        // A mode change the user made skips this, so the tab they chose is not overwritten. Tab 0
        // is color temperature and tab 1 is RGB; other modes leave the tab as it is.
        if (isSetByUser)
            return
        when (colorMode) {
            ColorUnit.ColorMode.RGB -> tabLayout.getTabAt(1)?.select()
            ColorUnit.ColorMode.COLOR_TEMPERATURE -> tabLayout.getTabAt(0)?.select()
            else -> {
            }
        }
    }

    @JvmStatic
    fun setIndexTag(view: View, index: Int) {
        // This tag is what updateColorSelection and updateLoadingState compare against.
        view.tag = index
    }

}
