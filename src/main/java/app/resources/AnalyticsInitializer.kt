/*
 * Installs one logger and hands one analytics tracker to every tracking singleton, so all
 * feedback, screen, shop, crash and event reports go through the same instance.
 */
package app.resources

import app.logging2.Logger
import app.logging2.Logging
import app.tracking.AnalyticsTracker
import app.tracking.CrashReporter
import app.tracking.EventTracker
import app.tracking.FeedbackTracker
import app.tracking.InitialQuadeTixTracker
import app.tracking.ScreenTracker
import app.tracking.ShopTracker

internal object AnalyticsInitializer {
	/**
	 * Each singleton keeps the tracker it is given, so a later call replaces all of them.
	 */
	fun initializeTracking(loggingProvider: Logger, eventTracker: AnalyticsTracker) {
		Logging.initialize(loggingProvider)
		FeedbackTracker.setTracker(eventTracker)
		InitialQuadeTixTracker.setTracker(eventTracker)
		EventTracker.setTracker(eventTracker)
		ScreenTracker.setTracker(eventTracker)
		ShopTracker.setTracker(eventTracker)
		CrashReporter.setTracker(eventTracker)
	}
}
