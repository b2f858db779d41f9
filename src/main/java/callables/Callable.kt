/*
 * Describes a reflectively invokable member by its return type, parameter types and call;
 * checkArgumentCount lets callers reject an argument array of the wrong length before calling.
 */
package callables

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface Callable<out M : Member> {

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<out Any?>): Any?

    val member: M

    val returnType: Type

    val parameterTypes: List<Type>

    /**
     * Defaults to false unless an implementer overrides it.
     */
    val isVarargs: Boolean
        get() = false

    /**
     * Throws IllegalArgumentException when the argument count differs from the number of parameterTypes.
     */
    fun checkArgumentCount(args: Array<out Any?>) {
        require(parameterTypes.size == args.size) {
            "Callable expects ${parameterTypes.size} arguments, but ${args.size} were provided."
        }
    }
}
