package de.zalriza.android.fundamentals.utils

import android.app.ActivityManager

/**
 * Checks on the environment the app runs in.
 */
object EnvironmentUtils {

    /**
     * Boot-time work is left out while the device runs an automated test harness.
     */
    fun isBootUpdateSuppressed(): Boolean = ActivityManager.isRunningInUserTestHarness()
}
