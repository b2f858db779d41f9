@file:JvmName("TemperatureViewBinder")
@file:JvmMultifileClass

package de.zalriza.android.smarthome.details.viewmodel

import ui.details.ValueAdapter
import android.os.Handler
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import de.zalriza.android.smarthome.details.views.SeekArc

// Helpers responsible for binding temperature-related state and metadata to the
// thermostat UI widgets such as the picker, seek arc, and target temperature label.



fun setSeekArcMax(seekArc: SeekArc, value: Int) {
    seekArc.max = value
}

fun setSeekArcMin(seekArc: SeekArc, value: Int) {
    seekArc.min = value
}

fun scrollPickerTo(picker: ViewPager2, temperature: Int?) {
    temperature?.let {
        // Find the index of the item for the temperature
        var itemIndex = (picker.adapter as ValueAdapter).indexOfValue(TemperatureConverter.convertApiToUi(it))
        if (itemIndex == -1) itemIndex = 0
        // Scroll to the calculated index
        Handler(Looper.getMainLooper()).postDelayed({
            picker.setCurrentItem(itemIndex, true)
        }, 20)
    }
}

fun setPickerItems(picker: ViewPager2, items: MutableList<Int>?) {
    items?.let {
        val adapter = ValueAdapter()
        adapter.setItems(it)
        picker.adapter = adapter
        // Keeps every page alive offscreen, so the limit grows with the list; a null list leaves
        // the current adapter in place.
        picker.offscreenPageLimit = if (it.isEmpty()) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else it.size
    }

}
