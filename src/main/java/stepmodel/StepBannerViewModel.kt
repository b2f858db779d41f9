package stepmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel

/** Title, subtitle and icon of a registration step's banner. */
abstract class StepBannerViewModel : ViewModel() {
    abstract fun getTitle(context: Context): String
    abstract fun getSubtitle(context: Context): String
    abstract fun getIcon(context: Context): Drawable
}
