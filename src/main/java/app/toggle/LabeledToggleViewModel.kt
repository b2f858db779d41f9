package app.toggle

import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * ViewModel for toggles that carry a label. Adds an observable label value
 * on top of [ToggleViewModel].
 */
abstract class LabeledToggleViewModel : ToggleViewModel() {

    /**
     * Starts as null and can only be assigned within this class.
     */
    var labelRes: MutableLiveData<Int>? = null
        private set

    abstract fun resolveLabel(context: Context): String

}
