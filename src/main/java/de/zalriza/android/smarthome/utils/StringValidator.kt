package de.zalriza.android.smarthome.utils

/**
 * Checks user input against a length range; null is never valid.
 */
object StringValidator {
    fun isValid(value: String?, minLength: Int, maxLength: Int): Boolean =
        value != null && value.length in minLength..maxLength
}
