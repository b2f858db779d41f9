package blinds

interface Blind2 {

    val id: Int

    val position: Int

    fun isActive(): Boolean

    fun getTimeout(): Long

    /**
     * Restores the active state and sets the position back to -1.
     */
    fun reset() {
        setActive(true)
        setPosition(-1)
    }

    fun setPosition(position: Int)

    fun setActive(active: Boolean)

    fun getMode(): Int

    /**
     * Hiding the blind clears the active flag before the new position is set.
     */
    fun show(newPosition: Int) {
        setActive(false)
        setPosition(newPosition)
    }

    companion object

}
