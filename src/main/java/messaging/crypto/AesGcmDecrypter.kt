/*
 * Decrypts a push message with AES-GCM under a 256-bit key that is the SHA-256 hash of the secret.
 * Tag, IV and ciphertext are URL-safe Base64 fields of the bundle, and the AAD comes from
 * MessageDecryptor.buildAad. The single Cipher is re-initialised with each message's IV and tag
 * length.
 */
package messaging.crypto

import android.os.Bundle
import android.util.Base64
import app.bytes.ByteUtils
import de.zalriza.android.security.exceptions.CryptographicException
import de.zalriza.android.security.exceptions.MessageAuthenticationCodeException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class AesGcmDecrypter @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class) constructor(secret: String) : Decrypter {

	private val digest: ByteArray
	private val aesKey: SecretKeySpec
	private val cipher: Cipher

	init {
		val digestAlgo = MessageDigest.getInstance("SHA-256")
		val secretBytes = secret.toByteArray(Charset.forName("UTF-8"))
		digest = digestAlgo.digest(secretBytes)
		aesKey = SecretKeySpec(digest, "AES")
		cipher = Cipher.getInstance("AES/GCM/NoPadding")
	}

	@Throws(CryptographicException::class)
	override fun decrypt(gcmBundle: Bundle): String {
		val tag = gcmBundle.getString("tag")
		if (tag == null || tag.isEmpty()) {
			throw CryptographicException("GCM Data has no tag")
		}
		val iv = gcmBundle.getString("iv")
		val ciphertext = gcmBundle.getString("ciphertext")
		if (iv == null || ciphertext == null || ciphertext.isEmpty()) {
			throw CryptographicException("GCM Data has no IV or no cipthertext")
		}
		try {
			val charset = Charset.forName("UTF-8")
			val decodedTag = Base64.decode(tag.toByteArray(charset), Base64.URL_SAFE)
			val encryptedBytes = Base64.decode(ciphertext.toByteArray(charset), Base64.URL_SAFE)
			val aad = MessageDecryptor.buildAad(gcmBundle)
			// The tag length in bits follows the received tag, e.g. a 16-byte tag gives 128.
			val gcmSpec = buildParameterSpec(decodedTag.size, iv)
			cipher.init(Cipher.DECRYPT_MODE, aesKey, gcmSpec)
			// When both AAD fields are missing or empty, no AAD is fed to the cipher.
			if (aad.isNotEmpty()) {
				cipher.updateAAD(aad)
			}
			// The JCE GCM cipher expects the tag appended to the ciphertext, so both are joined
			// before doFinal, which also checks the tag.
			val decryptedBytes = cipher.doFinal(ByteUtils.concat(encryptedBytes, decodedTag))
			return String(decryptedBytes, charset)
		} catch (invalidMac: AEADBadTagException) {
			throw MessageAuthenticationCodeException(invalidMac)
		} catch (other: Exception) {
			// A tag failure not reported as AEADBadTagException is still recognised by its message
			// containing both "mac check" and "failed" (case ignored) and mapped to
			// MessageAuthenticationCodeException; anything else is wrapped in
			// CryptographicException.
			if (isMacCheckFailure(other)) {
				throw MessageAuthenticationCodeException(other)
			}
			throw CryptographicException(other)
		}
	}

	companion object {

		private fun buildParameterSpec(tagLength: Int, iv: String): GCMParameterSpec {
			val charset = Charset.forName("UTF-8")
			val utf8 = iv.toByteArray(charset)
			return GCMParameterSpec(tagLength * 8, Base64.decode(utf8, Base64.URL_SAFE))
		}

		private fun isMacCheckFailure(e: Exception?): Boolean {
			val message = e?.message?.lowercase(Locale.getDefault()) ?: ""
			return message.contains("mac check") && message.contains("failed")
		}

	}
}
