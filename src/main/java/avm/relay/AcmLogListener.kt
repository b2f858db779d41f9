package avm.relay

import app.acm.AcmSetup

class AcmLogListener : ut.a_2.b_2 {
	/**
	 * Forwards each HTTP log line to the app logger under the "Acm" tag.
	 */
	override fun a(message: String) {
		AcmSetup.callbacks.logger.info("Acm", message)
	}
}
