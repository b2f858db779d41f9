/*
 * Iterates an array in order, advancing a single index until it equals the array size.
 */
package kotlin.jvm.internal

import hq.a_2
import java.util.NoSuchElementException

/**
 * Specialized [Iterator] implementation for iteration over arrays.
 */
internal class b_2<T : Any?>(private val array: Array<out T>) : Iterator<T>, a_2 {

    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so calls past the end keep failing the same way.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
