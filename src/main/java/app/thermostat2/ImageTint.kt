/*
 * Tints image views from a scenario's colors or from a raw color. The previous filter is always
 * cleared first, so a null argument leaves the image untinted.
 */
package app.thermostat2

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.automation.Scenario
import compat.ColorResolver

fun AppCompatImageView.setPrimaryScenarioTint(scenarioIconAndColors: Scenario.ScenarioIconAndColors?) {
    clearColorFilter()
    scenarioIconAndColors?.also {
        // The background color is resolved against the view's context before it becomes the
        // filter.
        setColorFilter(ColorResolver.resolveColor(context, it.backgroundColor))
    }
}

fun AppCompatImageView.setSecondaryScenarioTint(scenarioIconAndColors: Scenario.ScenarioIconAndColors?) {
    clearColorFilter()
    scenarioIconAndColors?.also {
        setColorFilter(ColorResolver.resolveColor(context, it.iconColor))
    }
}

fun ImageView.setIconTint(iconTint: Int?) {
    clearColorFilter()
    iconTint?.also {
        setColorFilter(iconTint)
    }
}
