/*
 * Masks secret values before they are logged. Query parameters and headers are matched by
 * lower-cased name against fixed sets, while XML element text and JSON values are matched by the
 * names in caller-given rules and are then hashed or replaced by three asterisks. A body is
 * rewritten by one regex pass per rule name, each pass reading the previous pass's output, and a
 * null body stays null.
 */
package app.logredact

import okhttp3.HttpUrl
import java.util.regex.Pattern

/**
 * Hides secrets (session ids, passwords, tokens) in logged URLs, headers and bodies.
 */
object LogRedactor {

    private val secretHeaders = setOf("authorization", "cookie", "set-cookie")
    private val secretParameters = setOf("sid", "password", "response", "username")

    @JvmStatic
    fun redactUrl(url: HttpUrl): String {
        val builder = url.newBuilder()
        for (name in url.queryParameterNames) {
            if (name.lowercase() in secretParameters) {
                // setQueryParameter drops every value of that name and leaves a single masked one.
                builder.setQueryParameter(name, "***")
            }
        }
        return builder.build().toString()
    }

    @JvmStatic
    fun redactHeaders(headers: Map<String, List<String>>): Map<String, List<String>> =
        headers.mapValues { (name, values) -> if (name.lowercase() in secretHeaders) listOf("***") else values }

    @JvmStatic
    fun redactXmlTags(body: String?, rules: Set<RedactionRule>): String? {
        var result = body ?: return null
        for (rule in rules) {
            for (name in rule.names) {
                val tag = Pattern.quote(name)
                // Tag names match case-sensitively and only where the text has no '<': with WIPE,
                // "<sid a=\"1\">ab</sid>" becomes "<sid a=\"1\">***</sid>", while "<sid/>" is left
                // as it is.
                val matcher = Pattern.compile("(<$tag(?:\\s[^>]*)?>)([^<]*)(</$tag>)").matcher(result)
                val sb = StringBuffer()
                while (matcher.find()) {
                    matcher.appendReplacement(sb, "$1" + java.util.regex.Matcher.quoteReplacement(redact(matcher.group(2), rule.mode)) + "$3")
                }
                matcher.appendTail(sb)
                result = sb.toString()
            }
        }
        return result
    }

    @JvmStatic
    fun filterJsonVariables(body: String?, rules: Set<RedactionRule>): String? {
        var result = body ?: return null
        for (rule in rules) {
            for (name in rule.names) {
                // The value is a quoted string without inner quotes or a bare token that ends at a
                // comma, brace, bracket or whitespace, so "sid": 12 becomes "sid": "***" and
                // numbers come out as strings.
                val matcher = Pattern.compile("(\"" + Pattern.quote(name) + "\"\\s*:\\s*)(\"[^\"]*\"|[^,}\\]\\s]+)").matcher(result)
                val sb = StringBuffer()
                while (matcher.find()) {
                    matcher.appendReplacement(sb, "$1" + java.util.regex.Matcher.quoteReplacement("\"" + redact(matcher.group(2).trim('"'), rule.mode) + "\""))
                }
                matcher.appendTail(sb)
                result = sb.toString()
            }
        }
        return result
    }

    /**
     * HASH writes '#' plus the hex String.hashCode, so equal values log alike: "abc" has the hash
     * 96354, which is logged as #17862.
     */
    private fun redact(value: String, mode: RedactionRule.RedactionMode): String =
        if (mode == RedactionRule.RedactionMode.HASH) "#" + Integer.toHexString(value.hashCode()) else "***"
}
