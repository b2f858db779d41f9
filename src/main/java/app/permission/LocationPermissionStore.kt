package app.permission

import android.Manifest
import android.content.Context
import app.preferences.PreferenceHelper

object LocationPermissionStore {

    // Location permissions
    private val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION, // Coarse location permission
        Manifest.permission.ACCESS_FINE_LOCATION    // Fine location permission
    )

    /**
     * Helper method to get a boolean value from the preferences for a permission.
     */
    private fun readPermissionFlag(context: Context, permission: String): Boolean =
        PreferenceHelper(context)
            .preferences
            .getBoolean(
                permission,
                false
            )


    /**
     * False until a flag has been saved under this key.
     */
    fun isNeverAskAgain(context: Context): Boolean =
        readPermissionFlag(context, "is_location_permission_never_ask_again")

    /**
     * The permission string is used directly as the preference key, and apply writes
     * asynchronously.
     */
    fun savePermissionFlag(context: Context, permission: String, state: Boolean) {
        PreferenceHelper(context).preferences.edit().putBoolean(permission, state).apply()
    }

}
