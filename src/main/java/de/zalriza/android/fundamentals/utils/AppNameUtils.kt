package de.zalriza.android.fundamentals.utils

import java.text.Normalizer

object AppNameUtils {

    /**
     * The app name as the box takes it for the app's display name: accents dropped, only ASCII
     * letters, digits, blanks, dots, dashes and underscores kept.
     */
    fun normalize(appName: String): String {
        return Normalizer.normalize(appName, Normalizer.Form.NFKD)
            .replace(Regex("\\p{M}"), "")
            .replace(Regex("[^A-Za-z0-9 ._-]"), "")
            .trim()
    }
}
