/*
 * Holds a raw value and runs validation on it at every read of value, so results always follow the
 * latest setRawValue.
 */
package app.validation

abstract class ValidatedProperty<T, E : ValidationState> internal constructor(
    initialValue: T,
    private val validation: (T) -> E,
    private val isValidDefinition: (E) -> Boolean,
) {
    private var rawValue: T = initialValue

    private fun computeValue(): E = validation(rawValue)

    val value: E get() = computeValue()

    /**
     * isValid goes through value, so it runs validation again instead of reusing an earlier
     * result.
     */
    val isValid: Boolean get() = isValidDefinition(value)

    fun setRawValue(value: T) {
        this.rawValue = value
    }
}
