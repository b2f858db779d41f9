package viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui2.DrawableIds
import compat.ColorResolver
import registration.R
import stepmodel.StepBannerViewModel

/** The energy meter's setup step: plug the meter in and start its registration. */
class EnergyMeterViewModel : StepBannerViewModel() {
    override fun getTitle(context: Context) = context.getString(R.string.energy_meter_setup_title)
    override fun getSubtitle(context: Context) = context.getString(R.string.energy_meter_setup_subtitle)
    override fun getIcon(context: Context): Drawable = ColorResolver.getDrawable(context, DrawableIds.preparingEnergyMeterImage)!!
}
