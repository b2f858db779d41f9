package app.review

import android.app.Activity
import android.util.Log
import app.preferences.PreferenceHelper
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewPrompter(private val activity: Activity) {

    // Returns true while the warm-up phase is still running, counting this call.
    private fun incrementWarmupCounter(): Boolean {
        val context = activity.applicationContext
        val sharedPreferences = PreferenceHelper(context).preferences
        val counter = sharedPreferences.getInt(KEY_WARMUP_COUNTER, 0)

        // The first 10 calls only count up, so the prompt can first show on the eleventh call and
        // on every call after it, since the counter stops at MAX_ATTEMPTS.
        if (counter < MAX_ATTEMPTS) {
            sharedPreferences.edit().putInt(KEY_WARMUP_COUNTER, counter + 1).apply()
            return true
        }

        return false
    }

    fun launchReview(reviewManager: ReviewManager = ReviewManagerFactory.create(activity)) {
        // No review prompt during the warm-up phase
        if (incrementWarmupCounter()) {
            return
        }

        // The request is asynchronous; the flow is launched from the completion listener, and a
        // failed request is only logged.
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got a ReviewInfo object that can be used to start the review flow.
                val reviewInfo = task.result as ReviewInfo
                reviewManager.launchReviewFlow(activity, reviewInfo)
            } else {
                // There was some problem, log the error.
                Log.e(javaClass.simpleName, "in app review request unsuccessful")
            }
        }
    }

    companion object {
        /**
         * Renaming this key restarts the warm-up for every existing install.
         */
        private const val KEY_WARMUP_COUNTER = "in-app-review-warmup-counter"
        private const val MAX_ATTEMPTS = 10
    }
}
