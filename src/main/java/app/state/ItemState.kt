package app.state

import blinds.Blind2

/** Defines a state for an item of the recyclerview. */
public class ItemState : Blind2 {
    /**
     * All fields start at zero or false. Only position and the active flag change after
     * construction; timeout, id and mode always report their defaults.
     */
    private var timeout: Long = 0
    private var id: Int = 0
    private var mode: Int = 0
    private var position: Int = 0
    private var isActive: Boolean = false

    override fun isActive(): Boolean {
        return isActive
    }

    override fun getTimeout(): Long {
        return timeout
    }

    override fun setPosition(position: Int) {
        this.position = position
    }

    override fun setActive(active: Boolean) {
        this.isActive = active
    }

    override fun getId(): Int {
        return id
    }

    override fun getPosition(): Int {
        return position
    }

    override fun getMode(): Int {
        return mode
    }
}
