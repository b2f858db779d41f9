/*
 * Exposes a log entries provider, and the adapter it loads, to data binding. setModel must run
 * before count, hasEntries or loadAdapter, because each of them dereferences the provider with !!.
 */
package app.diagnostics

import android.os.Bundle
import androidx.databinding.BaseObservable
import app.logview.BR
import de.zalriza.android.fundamentals.logger.LogEntriesProvider

class LogViewModel : BaseObservable() {
    private var model: LogEntriesProvider? = null
    var adapter: LogListAdapter? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.adapter)
        }

    fun setModel(model: LogEntriesProvider) {
        this.model = model
    }

    // needs to be called AFTER "loadAdapter" was executed
    fun getLastPosition(): Int {
        // Returns -1 when the adapter holds no items.
        return adapter!!.itemCount - 1
    }

    val count: Int
        get() = model!!.logLimit

    fun hasEntries(): Boolean {
        return model!!.isEnabled
    }

    fun loadAdapter(data: Bundle?) {
        adapter = model!!.loadLogEntries(data)
    }
}
