package app.review

interface Clearable {

    /**
     * Implementations release whatever state they hold.
     */
    fun clear()
}
