/*
 * Forwards each OkHttp logging-interceptor message to the app logger at info level, tagged "Acm".
 */
package avm.relay

import app.acm.AcmSetup
import okhttp3.logging.HttpLoggingInterceptor

class AcmLogListener : HttpLoggingInterceptor.Logger {
	override fun log(message: String) {
		AcmSetup.callbacks.logger.logInfo("Acm", message)
	}
}
