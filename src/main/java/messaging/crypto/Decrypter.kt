package messaging.crypto

import android.os.Bundle
import de.zalriza.android.security.exceptions.CryptographicException

/**
 * Implementations throw CryptographicException for missing fields, bad input or a failed check.
 */
internal interface Decrypter {

	/**
	 * Decrypt a message from the push notification.
	 * @param gcmBundle A message from the push notification.
	 * @return Plain text message.
	 */
	@Throws(CryptographicException::class)
	fun decrypt(gcmBundle: Bundle): String
}
