/*
 * Exposes the push library's tracking category and event names as string resource ids. Through
 * @JvmField each one is a plain static field for Java callers, who turn it into text with a
 * Context.
 */
package app.acm

import de.zalriza.android.smarthome.R

/**
 * String ids of the push library's tracking category and events.
 */
object LogLevel {
    @JvmField val trackingCategory = R.string.acm_tracking_category
    @JvmField val ERROR = R.string.acm_event_error
    @JvmField val INFO = R.string.acm_event_info
    @JvmField val registrationStarted = R.string.acm_event_registration_started
    @JvmField val appRegistrationFailed = R.string.acm_event_app_registration_failed
    @JvmField val decryptionFailed = R.string.acm_event_decryption_failed
}
