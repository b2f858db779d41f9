package text.validation

import app.net.Preconditions
import java.util.regex.Pattern

/**
 * Defines validation rules for string values including length constraints
 * and allowed characters.
 */
open class StringSpecification @JvmOverloads constructor(
    /** Minimum number of characters required */
    private val minChars: Int,
    /** Maximum number of characters allowed */
    val maxChars: Int,
    /**
     * String containing allowed characters.
     * All characters not present in this string are forbidden.
     */
    val allowedChars: String? = null
) {
    /**
     * Cache for buildPattern. It is left out of equals and hashCode because it derives from
     * allowedChars.
     */
    private var compiledPattern: Pattern? = null

    init {
        Preconditions.checkRange(minChars, "minChars", 0, Int.MAX_VALUE)
        // maxChars must be at least minChars, so sanitize never needs both truncation and padding.
        Preconditions.checkRange(maxChars, "maxChars", minChars, Int.MAX_VALUE)
    }

    /** Lazily builds the regex pattern used to match any disallowed character. */
    private fun buildPattern(): Pattern? {
        if (compiledPattern == null) {
            if (allowedChars.isNullOrEmpty()) {
                return null
            }
            // Negated class that matches any disallowed character; for example, allowedChars "ab"
            // gives [^\Qa\E\Qb\E].
            val regexBuilder = StringBuilder("[^")
            for (i in allowedChars.indices) {
                val c = allowedChars[i]
                // Quoting each character keeps regex metacharacters such as ] ^ - literal inside
                // the class.
                regexBuilder.append("\\Q").append(c).append("\\E")
            }
            regexBuilder.append("]")
            compiledPattern = Pattern.compile(regexBuilder.toString())
        }
        return compiledPattern
    }

    /**
     * Sanitizes any input string according to this specification.
     * All characters not included in [allowedChars] will be replaced by [preferredSubstitute],
     * or by the first allowed character if [preferredSubstitute] itself is not allowed.
     * Any string which is shorter than [minChars] will be extended by
     * that substitute. Any string containing more than [maxChars]
     * characters will be cut to the length maxChars.
     *
     * @param value The input string to be sanitized. May be `null`.
     * @param preferredSubstitute Character which is used to replace unallowed
     * characters.
     */
    fun sanitize(value: CharSequence?, preferredSubstitute: Char): String {
        var substituteCharacter = preferredSubstitute
        if (allowedChars != null) {
            // A substitute outside allowedChars would bring a forbidden character back in, so the
            // first allowed character is used instead.
            val validSubstituteCharacter = allowedChars.takeIf { it.isNotEmpty() && !it.contains(preferredSubstitute) }
            if (validSubstituteCharacter != null) {
                substituteCharacter = validSubstituteCharacter.first()
            }
        }
        // Null input is treated as empty and is still padded to minChars.
        var gatedString = value?.toString() ?: ""
        if (gatedString.isNotEmpty()) {
            val pattern = buildPattern()
            if (pattern != null) {
                val matcher = pattern.matcher(gatedString)
                gatedString = matcher.replaceAll(substituteCharacter.toString())
            }
        }
        // Padding goes at the start: with minChars 3, "7" and substitute '0' give "007".
        return when {
            gatedString.length > maxChars -> gatedString.substring(0, maxChars)
            gatedString.length < minChars -> gatedString.padStart(minChars, substituteCharacter)
            else -> gatedString
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is StringSpecification) {
            return false
        }
        return minChars == other.minChars && maxChars == other.maxChars && allowedChars == other.allowedChars
    }

    /**
     * Null allowedChars adds nothing to the hash, so equal instances still hash alike.
     */
    override fun hashCode(): Int {
        var hash = 17 * 37 + minChars
        hash = hash * 37 + maxChars
        if (allowedChars != null) {
            hash = hash * 37 + allowedChars.hashCode()
        }
        return hash
    }

    override fun toString(): String {
        return "StringSpecification{" +
            "minChars=" + minChars +
            ", maxChars=" + maxChars +
            ", allowedChars='" + allowedChars + '\'' +
            '}'
    }
}
