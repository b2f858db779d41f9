package action

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import app.ui2.DrawableIds
import compat.ColorResolver
import registration.R

/** The FD350 connect step: the sensor is being registered at the box. */
class ActionViewModel : ViewModel() {
    fun getTitle(context: Context): String = context.getString(R.string.fd350_connect_title)
    fun getIcon(context: Context): Drawable = ColorResolver.getDrawable(context, DrawableIds.stylizedFd350)!!
}
