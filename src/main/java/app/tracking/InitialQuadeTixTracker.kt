/*
 * Reports the QR scan steps of the initial box setup as fixed-name events through the
 * AnalyticsTracker stored by setTracker. The started, aborted and failed events carry no values,
 * while the success event carries four presence flags and one raw value. Every method throws
 * IllegalStateException until setTracker has run.
 */
package app.tracking

object InitialQuadeTixTracker {
    private var tracker: AnalyticsTracker? = null

    fun setTracker(tracker: AnalyticsTracker) {
        this.tracker = tracker
    }

    fun trackQrScanAborted() {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent("initial_box_setup_qr_scan_aborted")
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }

    fun trackQrScanFailed() {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent("initial_box_setup_qr_scan_failed")
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }

    fun trackQrScanStarted() {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent("initial_box_setup_qr_scan_started")
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }

    /**
     * Each ...Included argument becomes a Boolean that is true only for a non-null, non-blank
     * string, so null, "" and "  " all report false and "x" reports true. avmArticleNr is sent as
     * given, with null replaced by an empty string.
     */
    fun trackQrScanSuccess(
        wifiSsidIncluded: String?,
        wifiPasswordIncluded: String?,
        telbeViaPasswordIncluded: String?,
        avmArticleNrIncluded: String?,
        avmArticleNr: String?
    ) {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent(
                "initial_box_setup_qr_scan_success",
                Pair("wifi_ssid_included", !wifiSsidIncluded.isNullOrBlank()),
                Pair("wifi_password_included", !wifiPasswordIncluded.isNullOrBlank()),
                Pair("telbevia_password_included", !telbeViaPasswordIncluded.isNullOrBlank()),
                Pair("avm_articlenr_included", !avmArticleNrIncluded.isNullOrBlank()),
                Pair("avm_articlenr", avmArticleNr ?: "")
            )
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }
}
