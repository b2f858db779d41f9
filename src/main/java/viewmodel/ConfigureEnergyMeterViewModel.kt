/*
 * Supplies the connect step's title, subtitle and two images to the wizard item it extends, each
 * resolved from the given context when asked; both images are forced non-null, so a missing
 * drawable throws instead of showing nothing.
 */
package viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui2.DrawableIds
import app.wizard2.item.ItemViewModel
import compat.ColorResolver
import registration.R

/** The energy meter's connect step: the meter is being registered at the box. */
class ConfigureEnergyMeterViewModel : ItemViewModel() {
    override fun getTitle(context: Context) = context.getString(R.string.energy_meter_connect_title)
    override fun getSubtitle(context: Context) = context.getString(R.string.energy_meter_connect_subtitle)
    override fun getIcon(context: Context): Drawable = ColorResolver.getDrawable(context, DrawableIds.preparingEnergyMeterImage)!!
    override fun getBackgroundIcon(context: Context): Drawable = ColorResolver.getDrawable(context, DrawableIds.status_banner_background_icon)!!
}
