package app.crypto2

import acm.callbacks.TextCodec
import crypto.keystore.CipherWrapper
import de.zalriza.android.security.exceptions.CryptographicException
import logging.LoggerFacade

class SmartHomeCipher : TextCodec {
    override fun encode(text: String): String {
        return try {
            // Failures are logged and rethrown, so callers cannot mistake a failed encryption
            // for empty input.
            CipherWrapper.encrypt("smarthome-database", text)
        } catch (e: CryptographicException) {
            LoggerFacade.logError("CloudMessage", "", e)
            throw e
        }
    }

    /**
     * Decryption uses the same key alias as encode, so text encoded here can only be read back
     * through that alias.
     */
    override fun decode(text: String): String {
        return try {
            val result = CipherWrapper.decrypt(
                "smarthome-database",
                text,
                CipherWrapper.CipherType.NONE,
            )
            result
        } catch (e: CryptographicException) {
            // Unlike encode, a failure yields an empty string rather than an exception.
            LoggerFacade.logError("CloudMessage", "", e)
            ""
        }
    }

    override fun isValid(text: String): Boolean {
        return CipherWrapper.isUtf8(text)
    }
}
