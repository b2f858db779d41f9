package de.zalriza.android.smarthome.utils

/**
 * Checks if [this] string has a valid number of UTF-8 bytes according to the requirements.
 *
 * @param minLength The minimum number of UTF-8 bytes required to pass the check (inclusive).
 *                  Defaults to 1.
 * @param maxLength The maximum number of UTF-8 bytes allowed to pass the check (inclusive).
 *                  Defaults to 40.
 * @return True if [this] string has a valid number of UTF-8 bytes, false otherwise.
 */
fun String?.isByteLengthValid(minLength: Int = 1, maxLength: Int = 40): Boolean {
    // Null counts as 0 bytes, so it fails the default minimum of 1. Multibyte characters count
    // fully, so 20 characters of 2 bytes each already reach 40.
    val byteSize = this?.toByteArray(Charsets.UTF_8)?.size ?: 0
    return byteSize in minLength..maxLength
}
