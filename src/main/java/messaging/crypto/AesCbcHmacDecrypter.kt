/*
 * Decrypts a push message whose fields are URL-safe Base64 strings, using two keys derived from
 * one secret. It first checks an HMAC-SHA256 tag over the AAD, IV and ciphertext, and only if that
 * matches runs AES-CBC with PKCS7 padding. The constructor hashes the secret once and keeps both
 * keys and a single Cipher, which decrypt re-initialises with each message's IV.
 */
package messaging.crypto

import android.os.Bundle
import android.util.Base64
import app.bytes.ByteUtils
import de.zalriza.android.security.exceptions.CryptographicException
import de.zalriza.android.security.exceptions.MessageAuthenticationCodeException
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class AesCbcHmacDecrypter @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class) constructor(secret: String) : Decrypter {

	private val digest: ByteArray
	private val aesKey: SecretKeySpec
	private val hmacKey: SecretKeySpec
	private val cipher: Cipher

	init {
		val digestAlgo = MessageDigest.getInstance("SHA-256")
		val secretBytes = secret.toByteArray(Charset.forName("UTF-8"))
		digest = digestAlgo.digest(secretBytes)
		// SHA-256 yields 32 bytes: bytes 16 to 31 become a 128-bit AES key and bytes 0 to 15 the
		// HMAC key, so the two keys never share bytes.
		aesKey = SecretKeySpec(Arrays.copyOfRange(digest, 16, digest.size), "AES")
		hmacKey = SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "HmacSHA256")
		cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
	}

	@Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
	private fun verifyTag(tag: String, ciphertext: ByteArray, iv: ByteArray, gcmBundle: Bundle): Boolean {
		val aad = MessageDecryptor.buildAad(gcmBundle)
		// The AAD length is given in bits as a big-endian value, e.g. a 20-byte AAD gives 160, and
		// it goes last in the MAC input after AAD, IV and ciphertext.
		val aadSize = ByteUtils.longToBytes(aad.size * 8L, ByteOrder.BIG_ENDIAN)
		val al = ByteUtils.concat(aad, iv, ciphertext, aadSize)

		val mac = Mac.getInstance("HmacSHA256")
		mac.init(hmacKey)
		mac.update(al)
		// Only the first 16 bytes of the 32-byte HMAC output form the expected tag, so a received
		// tag of any other length fails the comparison.
		val authTag = Arrays.copyOfRange(mac.doFinal(), 0, 16)
		val decodedTag = Base64.decode(tag, Base64.URL_SAFE)
		return MessageDigest.isEqual(decodedTag, authTag)
	}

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
			val encryptedBytes = Base64.decode(ciphertext.toByteArray(charset), Base64.URL_SAFE)
			val ivSpec = decodeIv(iv)
			val ivBytes = ivSpec.iv
			// The tag is checked before cipher.init, so an altered message is rejected without
			// being decrypted; bad Base64 or padding errors end up wrapped in
			// CryptographicException below.
			if (!verifyTag(tag, encryptedBytes, ivBytes, gcmBundle)) {
				throw MessageAuthenticationCodeException()
			}
			cipher.init(Cipher.DECRYPT_MODE, aesKey, ivSpec)
			val decryptedBytes = cipher.doFinal(encryptedBytes)
			return String(decryptedBytes, charset)
		} catch (authFailure: MessageAuthenticationCodeException) {
			throw authFailure
		} catch (other: Exception) {
			throw CryptographicException(other)
		}
	}

	companion object {

		private fun decodeIv(iv: String): IvParameterSpec {
			val utf8 = iv.toByteArray(charset("UTF-8"))
			return IvParameterSpec(Base64.decode(utf8, Base64.URL_SAFE))
		}
	}
}
