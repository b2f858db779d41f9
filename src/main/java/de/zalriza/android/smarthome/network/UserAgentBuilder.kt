/*
 * Assembles a User-Agent string step by step. Products become "name/version", comments become
 * parenthesised lists joined by "; ", and a space separates each part from the one before.
 */
package de.zalriza.android.smarthome.network

internal class UserAgentBuilder {
    private val builder = StringBuilder()

    /**
     * Each run of characters other than ASCII letters, digits and dots becomes one hyphen, so
     * "Pixel 7+" turns into "Pixel-7-".
     */
    private val invalidCharsRegex = Regex("[^A-Za-z0-9.]+")

    fun appendComment(vararg args: String): UserAgentBuilder {
        if (args.isEmpty()) {
            return this
        }

        builder.append(if (builder.isNotEmpty()) " (" else "(")

        args.forEach {
            if (builder.last() != '(') {
                builder.append("; ")
            }

            builder.append(invalidCharsRegex.replace(it, "-"))
        }

        builder.append(")")

        return this
    }

    fun appendProduct(name: String, version: String): UserAgentBuilder {
        if (builder.isNotEmpty()) {
            builder.append(" ")
        }

        builder.append(invalidCharsRegex.replace(name, "-"))
            .append("/")
            .append(if (version.isNotEmpty()) invalidCharsRegex.replace(version, "-") else "-")

        return this
    }

    fun build(): String = builder.toString()
}
