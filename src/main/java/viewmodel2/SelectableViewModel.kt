package viewmodel2

import app.entry.Entry

/**
 *
 * Generic class for handling the "selected" state of an entry.
 */
abstract class SelectableViewModel<T : Entry> : BaseViewModel<T>() {
    /**
     * Starts false and only this class can change it; it decides the date format.
     */
    var selected = false
        private set
}
