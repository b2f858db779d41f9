package app.review

interface InAppReviewRequestDelegate {

    /**
     * Implementations start the in-app review flow.
     */
    fun requestInAppReview()
}
