/*
 * Typed key-value extras for view model creation. Equality, hashing and toString use only the
 * backing map, and getExtras hands that map out mutable.
 */
package app.viewmodel.creation

abstract class CreationExtras {
    
    interface Key<T>

    
    abstract operator fun <T> get(key: Key<T>): T?

    private val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    fun getExtras() = extras

    object EmptyExtras : CreationExtras() {
        /**
         * Returns null for every key.
         */
        override fun <T> get(key: Key<T>): T? = null
    }

    override fun equals(other: Any?): Boolean {
        return other is CreationExtras && extras == other.extras
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

    companion object
}
