package pool

/**
 * A bounded pool of objects.  This works well when your use of the object results in a large number
 * of calls to [acquire] and [release] where there are relatively
 * infrequent calls to acquire them more than the configured max pool size.
 *
 *
 * NOTE: You should not store state in the objects within this pool.  Specifically, they should be
 * assumed to be transient for every access.
 *
 * @param maxPoolSize The max size of the pool of reusable instances.  We will only put back this many onto
 *     a shared pool of instances.
 */
public open class BoundedObjectPool<T : Any>(maxPoolSize: Int) : ObjectPool<T> {

    /**
     * Number of instances currently held by the pool.
     */
    private var size = 0
    /**
     * Slots 0 until size hold pooled instances; slots from size upward are always null.
     */
    private val items: Array<Any?>

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * Compares by identity (===), so an equal but distinct object does not count; cost grows with
     * size.
     */
    private fun containsInstance(instance: T): Boolean {
        for (index in 0 until size) {
            if (items[index] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // Releasing an instance already in the pool throws IllegalStateException.
        check(!containsInstance(instance)) { "Already in the pool!" }

        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        // The pool is full, so the instance is not kept.
        return false
    }

    override fun acquire(): T? {
        return if (size > 0) {
            // Takes the last slot, so the most recently released instance comes back first.
            val index = size - 1
            val obj = items[index]
            // Clears the slot so the pool holds no reference to an instance it handed out.
            items[index] = null
            size--
            obj as T
        } else null
    }
}
