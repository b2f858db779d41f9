package mac

/**
 * A MAC address in one notation (hex digits, upper case, no separators), so "38:10:d5:00:00:01"
 * and "3810D5000001" compare equal.
 */
fun String.toMacAddress(): String = filter { it.isLetterOrDigit() }.uppercase()
