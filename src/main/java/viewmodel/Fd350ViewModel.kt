package viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui2.DrawableIds
import compat.ColorResolver
import registration.R
import stepstate.StepStateViewModel

/** The FD350 setup step: put the sensor into registration mode, then wait for the box. */
class Fd350ViewModel : StepStateViewModel() {
    override fun getPrimaryTitle(context: Context) = context.getString(R.string.fd350_setup_primary)
    override fun getPrimaryIcon(context: Context): Drawable = ColorResolver.getDrawable(context, DrawableIds.realFd350)!!
    override fun getSecondaryTitle(context: Context) = context.getString(R.string.fd350_setup_secondary)
    override fun getSecondaryIcon(context: Context): Drawable = ColorResolver.getDrawable(context, DrawableIds.stylizedFd350)!!
}
