package de.zalriza.android.fundamentals.utils

object StringUtils {

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean {
        return text == null || text.isEmpty()
    }
}
