/*
 * Holds a value weakly; getReference returns null after clear or collection.
 */
package app.compose

import java.lang.ref.WeakReference

class WeakHolder<T>(reference: T) {
    private val reference: WeakReference<T?> = WeakReference(reference)

    fun clear() = reference.clear()

    fun getReference(): T? = reference.get()
}
