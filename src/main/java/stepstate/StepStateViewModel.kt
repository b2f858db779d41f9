package stepstate

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel

/** Texts and icons of a registration step with a primary and a secondary instruction. */
abstract class StepStateViewModel : ViewModel() {
    abstract fun getPrimaryTitle(context: Context): String
    abstract fun getPrimaryIcon(context: Context): Drawable
    abstract fun getSecondaryTitle(context: Context): String
    abstract fun getSecondaryIcon(context: Context): Drawable
}
