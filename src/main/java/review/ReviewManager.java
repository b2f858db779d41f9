/*
 * Wraps the in-app review flow: requestReviewFlow yields a ReviewInfo, and launchReviewFlow takes
 * that ReviewInfo to show the review over the given Activity.
 */
package review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import tasks.PendingResult;

public interface ReviewManager {

    PendingResult<ReviewInfo> requestReviewFlow();

    PendingResult<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
