package mac

/**
 * The MAC address in one spelling (upper case, bytes separated by colons), so that addresses
 * written with dashes, colons or none compare equal.
 */
fun String.toMacAddress(): String {
    val digits = filter { it.isLetterOrDigit() }.uppercase()
    return digits.chunked(2).joinToString(":")
}
