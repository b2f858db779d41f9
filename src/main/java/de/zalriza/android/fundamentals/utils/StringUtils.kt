package de.zalriza.android.fundamentals.utils

object StringUtils {

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean {
        return text == null || text.isEmpty()
    }

    /**
     * Host for display: an IPv6 literal is put in brackets, any other host is shown as it is.
     */
    @JvmStatic
    fun formatHost(host: String): String {
        return if (host.contains(':') && !host.startsWith("[")) "[$host]" else host
    }
}
