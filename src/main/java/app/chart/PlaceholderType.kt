/*
 * Links each chart kind to the drawable that EmptyChartPlaceholder paints as its placeholder
 * image.
 */
package app.chart

import androidx.annotation.DrawableRes
import de.zalriza.android.smarthome.details.IconResources

enum class PlaceholderType(@DrawableRes val placeholderRes: Int) {
    TEMPERATURE(IconResources.temperatureChartPlaceholder),
    ENERGY(IconResources.energyChartPlaceholder),
    POWER(IconResources.powerChartPlaceholder),
    ;
}
