package app.toggle

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base ViewModel for toggle widgets.
 *
 * Holds the observable [enabled], [visible] and [selected] state and
 * forwards check changes to [onViewChecked].
 */
abstract class ToggleViewModel : ViewModel() {

    /**
     * These holders start as null and only this class can assign them, so observers must handle
     * null.
     */
    var enabled: MutableLiveData<Boolean>? = null
        private set

    var visible: MutableLiveData<Boolean>? = null
        private set

    var selected: MutableLiveData<Boolean>? = null
        private set

    private var pending: Boolean = false

    var touchListener: View.OnTouchListener? = View.OnTouchListener { _, _ ->
        pending = true
        false
    }
        private set

    abstract fun onViewChecked(view: View, checked: Boolean)

    // Forwards a check change only while a change is pending, then clears the flag.
    fun dispatchChecked(view: View, checked: Boolean) {
        // The flag is cleared before the callback runs, so a change raised again from inside
        // onViewChecked is not forwarded twice.
        if (pending) {
            pending = false
            onViewChecked(view, checked)
        }
    }

}
