/*
 * Maps one low-battery flag onto dashboard views. One function picks between two drawables for the
 * icon. The other sets the matching text and colour: the warning colour when the battery is low
 * and the neutral colour otherwise.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import compat.ColorResolver
import resourceids.ColorResources
import app.resourceids.DrawablesResources
import app.resourceids.SectionTitles

fun applyBatteryStatusIcon(imageView: AppCompatImageView, isBatteryLow: Boolean) {
    if (isBatteryLow) {
        imageView.setImageResource(DrawablesResources.batteryLowIcon)
    } else {
        imageView.setImageResource(DrawablesResources.batteryOkIcon)
    }
}

/**
 * Each branch sets both the text and the colour, so a reused view never keeps the colour from its
 * earlier state.
 */
fun applyBatteryStatusText(textView: TextView, isBatteryLow: Boolean) {
    if (isBatteryLow) {
        textView.text = textView.context.getString(SectionTitles.batteryLowText)
        textView.setTextColor(ColorResolver.getColor(textView.context, ColorResources.warningColor))
    } else {
        textView.text = textView.context.getString(SectionTitles.neutralStatusText)
        textView.setTextColor(ColorResolver.getColor(textView.context, ColorResources.neutralColor))
    }
}
