package pool

/**
 * A type-safe interface to a pool of objects.
 */
public interface ObjectPool<T : Any> {

    /**
     * Reserves the instance from the pool if available.
     *
     * @return the instance or null if an empty pool
     */
    public fun acquire(): T?

    /**
     * Releases the instance back to the pool if the pool has availability.
     *
     * @return True if the instance has been added to the pool.
     */
    public fun release(instance: T): Boolean
}
