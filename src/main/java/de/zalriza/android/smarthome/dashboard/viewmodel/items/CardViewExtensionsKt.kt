/*
 * Tints a scenario card's background with the scenario's background color, resolved through
 * ColorResolver, and leaves the card unchanged when no icon-and-color data is given.
 */
@file:JvmName("CardViewExtensionsKt")

package de.zalriza.android.smarthome.dashboard.viewmodel.items

import androidx.cardview.widget.CardView
import app.automation.Scenario
import compat.ColorResolver

fun CardView.setScenarioCardColors(scenarioIconAndColors: Scenario.ScenarioIconAndColors?) {
    scenarioIconAndColors ?: return
    setCardBackgroundColor(ColorResolver.getColor(context, scenarioIconAndColors.backgroundColor))
}
