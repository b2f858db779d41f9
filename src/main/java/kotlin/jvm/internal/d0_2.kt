/*
 * Wraps a Java class as an h_2 whose equality and hash depend only on that class, ignoring
 * moduleName.
 */
package kotlin.jvm.internal

class d0_2(private val jClass: Class<*>, private val moduleName: String) : h_2 {
    override fun b(): Class<*> = jClass

    override fun equals(other: Any?): Boolean =
            other is d0_2 && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String =
            jClass.toString() + " (Kotlin reflection is not available)"
}
