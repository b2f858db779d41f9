package kotlin.jvm.internal

import nq.e_2

/**
 * Adds access to the underlying Java class on top of e_2.
 */
interface h_2 : e_2 {
    /**
     * Returns a [Class] instance corresponding to the given declaration container.
     */
    fun b(): Class<*>
}
