/*
 * Runs each acquire and release of the bounded pool under one private lock, so calls from
 * different threads execute one at a time.
 */
package pool

public open class SynchronizedObjectPool<T : Any>(maxPoolSize: Int) : BoundedObjectPool<T>(maxPoolSize) {

    private val lock: Any = Any()

    override fun release(instance: T): Boolean {
        return synchronized(lock) {
            super.release(instance)
        }
    }

    override fun acquire(): T? {
        return synchronized(lock) {
            super.acquire()
        }
    }
}
