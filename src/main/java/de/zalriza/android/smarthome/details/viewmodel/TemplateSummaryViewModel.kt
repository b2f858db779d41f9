/*
 * Turns one Template into display values: an optional category icon, a one-line summary and the
 * label. The summary checks the template in a fixed order: plain templates get a fixed string,
 * templates with a Wi-Fi function get their first function description, and all others get a list
 * of counts. Callers can release the model through clear(), since onCleared itself is protected.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import app.automation.Template
import compat.ColorResolver
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.TimerStringIds

/**
 * ViewModel providing the icon, summary and label of a template.
 *
 * @param template The template this model contains data for
 */
internal class TemplateSummaryViewModel(private val template: Template) : ViewModel() {

    /**
     * The public 'destructor' of this ViewModel class, necessary because
     * ViewModel.onCleared() is a protected method.
     */
    fun clear() {
        onCleared()
    }

    fun getIcon(context: Context): Drawable? {
        val category = template.category
        // A template without a category has no icon, so callers must handle null.
        return if (category != null) {
            ColorResolver.getDrawable(context, category)
        } else {
            null
        }
    }

    fun getSummary(context: Context): String =
        if (template.isPlain) {
            context.getString(DetailsStrings.template_summary_plain)
        } else if (template.hasWifiFunction) {
            // Only the first function description id is used, converted with toInt for the lookup,
            // and an empty list gives an empty summary.
            if (!template.getFunctionDescriptionIds().isEmpty()) {
                context.getString(template.getFunctionDescriptionIds().get(0).toInt())
            } else {
                ""
            }
        } else {
            // Each non-empty collection adds one pluralized count, in the order rules, devices,
            // routines. For example, 2 rules, 0 devices and 1 routine give two parts joined by ",
            // ". If all are empty, the result is "".
            val summaryParts = mutableListOf<String>()
            if (!template.rules.isEmpty()) {
                summaryParts.add(
                    context.resources.getQuantityString(
                        TimerStringIds.template_summary_rules,
                        template.rules.size,
                        template.rules.size
                    )
                )
            }
            if (!template.devices.isEmpty()) {
                summaryParts.add(
                    context.resources.getQuantityString(
                        TimerStringIds.template_summary_devices,
                        template.devices.size,
                        template.devices.size
                    )
                )
            }
            val schedules = template.routines
            // Null routines are treated like an empty list.
            if (schedules != null && !schedules.isEmpty()) {
                summaryParts.add(
                    context.resources.getQuantityString(
                        TimerStringIds.template_summary_schedules,
                        schedules.size,
                        schedules.size
                    )
                )
            }
            summaryParts.joinToString()
        }

    fun getTemplateLabel(): String {
        return template.label
    }

}
