package app.common

/**
 * Create a singleton of class [T]
 * This is a double-lock-checking implementation with a parameter
 * to initialize the object.
 */
open class SingletonHolder<T, in A>(creator: (A) -> T) {
    /**
     * Nulled after the first creation so the lambda and anything it captures can be released.
     */
    private var creator: ((A) -> T)? = creator

    /**
     * Volatile makes the written instance visible to threads that read it outside the lock.
     */
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val checkInstance = instance
        if (checkInstance != null) {
            return checkInstance
        }

        // Second check under the lock stops two racing threads from both running the creator;
        // later arguments are ignored once an instance exists.
        return synchronized(this) {
            val checkInstanceAgain = instance
            if (checkInstanceAgain != null) {
                checkInstanceAgain
            } else {
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
