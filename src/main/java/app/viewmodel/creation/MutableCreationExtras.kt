/*
 * Writable creation extras seeded with the entries of a map or of another extras.
 */
package app.viewmodel.creation

class MutableCreationExtras(initialExtras: Map<CreationExtras.Key<*>, Any?>) : CreationExtras() {

    init {
        getExtras().putAll(initialExtras)
    }

    constructor(initialExtras: CreationExtras = CreationExtras.EmptyExtras) : this(initialExtras.getExtras())

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? {
        // The cast is unchecked; set keeps each value matching its key's type.
        return getExtras()[key] as T?
    }

    operator fun <T> set(key: Key<T>, value: T) {
        getExtras()[key] = value
    }
}
