/*
 * Forwards tagged messages at each level to the Android log, but only after
 * setUseAndroidLog(true); until then every call is dropped silently. The flag is one field shared
 * by all callers. @JvmStatic lets Java code call these methods without going through the object
 * instance.
 */
package app.diagnostics

import android.util.Log

object Logger {
    /**
     * Read on every call, so a change takes effect at the next log call.
     */
    private var enabled = false

    @JvmStatic
    fun setUseAndroidLog(useAndroidLog: Boolean) {
        enabled = useAndroidLog
    }

    @JvmStatic
    fun debug(tag: String?, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?, tr: Throwable?) {
        if (enabled) Log.d(tag, msg, tr)
    }

    @JvmStatic
    fun error(tag: String?, msg: String) {
        if (enabled) Log.e(tag, msg)
    }

    @JvmStatic
    fun error(tag: String?, msg: String?, tr: Throwable?) {
        if (enabled) Log.e(tag, msg, tr)
    }

    @JvmStatic
    fun error(tag: String?, tr: Throwable?) {
        // Passes an empty message, so only the throwable and its stack trace carry information.
        if (enabled) Log.e(tag, "", tr)
    }

    @JvmStatic
    fun info(tag: String?, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    @JvmStatic
    fun info(tag: String?, msg: String?, tr: Throwable?) {
        if (enabled) Log.i(tag, msg, tr)
    }

    @JvmStatic
    fun verbose(tag: String?, msg: String) {
        if (enabled) Log.v(tag, msg)
    }

    @JvmStatic
    fun verbose(tag: String?, msg: String?, tr: Throwable?) {
        if (enabled) Log.v(tag, msg, tr)
    }

    @JvmStatic
    fun warn(tag: String?, msg: String) {
        if (enabled) Log.w(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?, tr: Throwable?) {
        if (enabled) Log.w(tag, msg, tr)
    }

    @JvmStatic
    fun wtf(tag: String?, msg: String?) {
        if (enabled) Log.wtf(tag, msg)
    }

    @JvmStatic
    fun wtf(tag: String?, msg: String?, tr: Throwable?) {
        if (enabled) Log.wtf(tag, msg, tr)
    }
}
