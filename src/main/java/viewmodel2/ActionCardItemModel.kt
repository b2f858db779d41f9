/*
 * Supplies the text, icon, button and product name for a timeline card announcing a finished box
 * migration, reading all values from the bound entry. The button posts a placeholder event on the
 * view model's event bus, so the item and the bus must be set before any getter or click runs.
 */
package viewmodel2

import android.content.Context
import android.graphics.drawable.Drawable
import app.actioncard.ButtonData
import app.entry.BoxMigrationSuccessEntry
import app.events2.ColorTimeSlot
import app.events2.Drawables
import app.events2.Strings
import app.mesh.ProductNameFormatter
import app.product.ProductType
import app.timeline.TimelinePlaceholder
import de.zalriza.android.adc.molecules.AvmButton
import compat.ColorResolver

class ActionCardItemModel : BaseViewModel<BoxMigrationSuccessEntry>() {
    /**
     * Fills the label's two placeholders with the origin model name first, then the new model
     * name.
     */
    fun getLabel(context: Context): String = context.getString(
        Strings.migrationSuccessLabel,
        item.originModelName,
        item.modelName
    )

    fun getIcon(context: Context): Drawable? = ColorResolver.getDrawable(context, Drawables.migrationSuccess)

    val button: ButtonData
        get() = ButtonData(
            { _ -> eventBus.post(TimelinePlaceholder()) },
            AvmButton.ButtonType.GRADIENT,
            Strings.migrationSuccessButton
        )

    fun getFormattedValue(context: Context): String {
        val deviceNames = context.resources.getStringArray(
            ColorTimeSlot.boxModelNames
        )
        // A model name that resolves to no product type reads as a box; the !! throws
        // NullPointerException when select returns null.
        return ProductNameFormatter.select(deviceNames, item.modelName, fallbackProductType = ProductType.BOX)!!
    }
}
