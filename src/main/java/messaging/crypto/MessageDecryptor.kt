/*
 * Picks a decrypter from the algorithm name at construction and forwards each decrypt call to it,
 * giving callers one entry point for both schemes. FCM data maps are first copied into a Bundle,
 * and buildAad holds the AAD rule both decrypters use.
 */
package messaging.crypto

import android.os.Bundle
import de.zalriza.android.security.exceptions.CryptographicException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

internal class MessageDecryptor @Throws(CryptographicException::class) constructor(algorithm: String, secret: String) {

	private val delegate: Decrypter

	init {
		// An empty secret fails with IllegalArgumentException from require, not
		// CryptographicException.
		require(secret.isNotEmpty()) { "encodedSecretKey must not be null or empty" }
		try {
			delegate = createDecrypter(algorithm, secret)
		} catch (exception: NoSuchPaddingException) {
			throw CryptographicException(
				NoSuchAlgorithmException(
					"\"" + algorithm + "\" not available",
					exception
				)
			)
		} catch (uee: UnsupportedEncodingException) {
			throw CryptographicException(
				NoSuchAlgorithmException(
					"\"" + algorithm + "\" not available",
					uee
				)
			)
		} catch (nsae: NoSuchAlgorithmException) {
			throw CryptographicException(nsae)
		}
	}

	/**
	 * Decrypt a message from the push notification.
	 * @param gcmMessage A message from the push notification.
	 * @return Plain text message.
	 */
	fun decrypt(gcmMessage: Bundle): String {
		try {
			return delegate.decrypt(gcmMessage)
		} catch (e: CryptographicException) {
			// CryptographicException passes through unchanged and any other exception is wrapped,
			// so every Exception reaching the caller is a CryptographicException.
			throw e
		} catch (exception: Exception) {
			throw CryptographicException(exception)
		}
	}

	fun decryptFcm(fcmMessage: Map<String, String>): String {
		val toDump = Bundle()
		for ((key, value) in fcmMessage) {
			toDump.putString(key, value)
		}
		return decrypt(toDump)
	}

	companion object {

		@Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
		private fun createDecrypter(algorithm: String, encodedSecretKey: String): Decrypter {
			return when (algorithm) {
				"A256GCM" -> AesGcmDecrypter(encodedSecretKey)
				"A128CBC-HS256" -> AesCbcHmacDecrypter(encodedSecretKey)
				else -> throw NoSuchAlgorithmException("Unknown algorithm \"$algorithm\"")
			}
		}

		fun buildAad(gcmBundle: Bundle): ByteArray {
			// The AAD is the "protected" value plus a dot and the "aad" value when that is
			// non-empty: "abc" and "xyz" give "abc.xyz", no aad gives "abc", neither gives an
			// empty array.
			val rootHeader = gcmBundle.getString("aad", "")
			var aad = gcmBundle.getString("protected", "")
			if (rootHeader.isNotEmpty()) {
				aad += "." + rootHeader
			}
			return aad.toByteArray(Charset.forName("UTF-8"))
		}
	}
}
