/*
 * Holds the text for one log line and notifies bound views whenever it is reassigned.
 */
package app.diagnostics

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.logview.BR

class LogEntryViewModel : BaseObservable() {
    @Bindable
    var text: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.text)
        }
}
