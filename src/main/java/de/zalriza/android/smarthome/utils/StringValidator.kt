package de.zalriza.android.smarthome.utils

/**
 * Checks user input against a length range; null (nothing typed yet) counts as empty.
 */
object StringValidator {
    fun isValid(value: String?, minLength: Int, maxLength: Int): Boolean =
        (value?.length ?: 0) in minLength..maxLength
}

/** True while the text's UTF-8 encoding fits in [maxBytes] (the box counts names in bytes). */
fun String.isByteLengthValid(maxBytes: Int): Boolean = toByteArray(Charsets.UTF_8).size <= maxBytes
