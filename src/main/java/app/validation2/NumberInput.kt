/*
 * Wraps a string property whose validity comes from a number check. By default the text is parsed
 * as a double and tested against an optional range and a sign rule, and only VALID counts as
 * valid. Both the validator and the validity test can be replaced through the constructor.
 */
package app.validation2

import app.validation.ValidatedProperty
import app.validation.ValidationState
import kotlin.ranges.ClosedFloatingPointRange

open class NumberInput(
    initialValue: String,
    validRange: ClosedFloatingPointRange<Double>? = null,
    canBeNegative: Boolean = true,
    validator: (String) -> ValidationState = {
        validate(
            validRange = validRange,
            canBeNegative = canBeNegative,
            toValidate = it
        )
    },
    isValidDefinition: (ValidationState) -> Boolean = {
        it == ValidationResult.VALID
    }
) : ValidatedProperty<String, ValidationState>(
    initialValue = initialValue,
    validation = validator,
    isValidDefinition = isValidDefinition
) {

    companion object {
        fun validate(
            toValidate: String,
            validRange: ClosedFloatingPointRange<Double>?,
            canBeNegative: Boolean
        ): ValidationResult {
            if (toValidate.isBlank()) return ValidationResult.EMPTY

            val asDouble = toValidate.toDoubleOrNull() ?: return ValidationResult.NOT_NUMBER
            val isOutOfBounds = validRange?.let { asDouble < it.start } ?: false
            val isTooBig = validRange?.let { asDouble > it.endInclusive } ?: false
            val isNegative = asDouble < 0.0

            // Order decides which result wins, after blank text gives EMPTY and unparsable text
            // gives NOT_NUMBER. For example, with range -5.0..10.0 and canBeNegative false, "-3"
            // is inside the range and gives NEGATIVE, while "-7" gives TOO_SMALL first.
            return when {
                isOutOfBounds -> ValidationResult.TOO_SMALL
                isTooBig -> ValidationResult.TOO_BIG
                isNegative && !canBeNegative -> ValidationResult.NEGATIVE
                else -> ValidationResult.VALID
            }
        }

        enum class ValidationResult : ValidationState {
            /**
             * NONE is never returned by validate.
             */
            NONE,
            VALID,
            NEGATIVE,
            EMPTY,
            NOT_NUMBER,
            TOO_BIG,
            TOO_SMALL;
        }
    }
}
