/*
 * Opens the app's private preference file for feedback data, which is named after the
 * application's package.
 */
package app.feedback2

import android.content.Context
import android.content.SharedPreferences

object FeedbackPreferences {
    fun getFeedbackPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            /* name = */ "${context.applicationContext.packageName}_FEEDBACKPREFS",
            /* mode = */ Context.MODE_PRIVATE
        )
    }
}
