/*
 * Lists the API kinds; fromRestAvailable maps a flag to REST or AHA, never UNKNOWN.
 */
package de.zalriza.android.smarthome.repository

enum class ApiType {
    REST,
    AHA,
    UNKNOWN;

    companion object {
        fun fromRestAvailable(isRestAvailable: Boolean): ApiType{
            return if (isRestAvailable) REST else AHA
        }
    }
}
