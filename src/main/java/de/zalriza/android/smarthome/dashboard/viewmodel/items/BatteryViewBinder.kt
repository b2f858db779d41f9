/*
 * Two top-level functions turn one low-battery flag into a battery indicator: bindBatteryText sets
 * the label and text color of a TextView, and bindBatteryIcon sets the image of an
 * AppCompatImageView, while the JvmName annotation fixes the class name Java callers use to reach
 * them.
 */
@file:JvmName("BatteryViewBinder")

package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import resourceids.ColorResources
import app.resourceids.DrawablesResources
import app.resourceids.SectionTitles

// Functions that set the battery state on views.

fun bindBatteryText(textView: TextView, isBatteryLow: Boolean) {
    if (isBatteryLow) {
        textView.text = textView.context.getString(SectionTitles.batteryLow)
        // The color is resolved through the view's own context, so it follows the same theme and
        // configuration as the label set above.
        textView.setTextColor(ContextCompat.getColor(textView.context, ColorResources.batteryLowText))
    } else {
        textView.text = textView.context.getString(SectionTitles.batteryOk)
        textView.setTextColor(ContextCompat.getColor(textView.context, ColorResources.batteryOkText))
    }
}

fun bindBatteryIcon(imageView: AppCompatImageView, isBatteryLow: Boolean) {
    if (isBatteryLow) {
        imageView.setImageResource(DrawablesResources.batteryLow)
    } else {
        imageView.setImageResource(DrawablesResources.batteryOk)
    }
}
