/*
 * Firebase messaging entry point that sorts incoming data messages into three paths. Messages with
 * an aad field are decrypted box events, messages with a client_secret field finish the MFDN
 * setup, and the rest are treated as an app registration reply. Decryption goes through the crypto
 * provider once readProtectedHeader has checked that the declared algorithm is supported. Nothing
 * is processed until AcmSetup is initialized, and a token refresh is routed by the configured
 * backend.
 */
package de.zalriza.android.acm.services

import app.acm.AcmSetup
import app.acm.LogLevel
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import acm.push.DecryptedMessage
import acm.push.EncryptedAad
import acm.push.ProtectedHeader
import acm.push.RegisterResponse
import util.base64.Base64Codec

open class MessagingService : FirebaseMessagingService() {
    private fun handleClientSecret(encryptedClientSecretString: String) {
        AcmSetup.callbacks.logger.logWarning(logTag, "Received client_secret.")
        val appSecret = MfdnAppRegisterService.cachedSecret
        // The cached secret is non-empty only after MfdnAppRegisterService has started a
        // registration in this process, so a client_secret that arrives without one is ignored.
        if (appSecret.isEmpty()) {
            AcmSetup.callbacks.logger.logInfo(logTag, "Not waiting for app registering response.")
            return
        }
        // The payload is a dot-separated compact form, so a.b.c.d.e maps in order to protected,
        // aad, iv, ciphertext and tag; any other part count is dropped.
        val secretParts = encryptedClientSecretString.split(".").toTypedArray()
        if (secretParts.size != 5) {
            AcmSetup.callbacks.logger.logInfo(logTag, "Unable to divide encrypted secret into 5 parts.")
            return
        }
        val intermediate = HashMap<String, String>()
        intermediate["protected"] = secretParts[0]
        intermediate["aad"] = secretParts[1]
        intermediate["iv"] = secretParts[2]
        intermediate["ciphertext"] = secretParts[3]
        intermediate["tag"] = secretParts[4]
        try {
            val decryptedString = AcmSetup.callbacks.cryptoProvider.encrypt(
                intermediate, "A256GCM", appSecret
            )
            val root = JsonParser.parseString(decryptedString).asJsonObject
            val secret = root["client_secret"].asString
            AcmSetup.callbacks.clientSecret = secret
            // A decrypted client secret is stored on the callbacks and ends setup successfully,
            // while any decryption or JSON failure ends setup with that exception instead.
            AcmSetup.onSetupFinished(null)
        } catch (e: Exception) {
            AcmSetup.callbacks.logger.logInfo(logTag, "Failed to decrypt client secret.")
            AcmSetup.onSetupFinished(e)
        }
    }

    /**
     * A missing key and an empty value both count as no AAD, which sends the message down the
     * client-secret or registration path.
     */
    private fun hasAad(data: Map<String, String>) = !data["aad"].isNullOrEmpty()

    private fun notifyFailure(event: Int, label: String?) = AcmSetup.callbacks.tracker.trackEvent(
        getString(LogLevel.trackingCategory),
        getString(event),
        label
    )

    /**
     * The aad value is base64-decoded and read as JSON into EncryptedAad; a missing key throws,
     * and handleEncryptedMessage logs that before dropping the message.
     */
    private fun parseAad(data: Map<String, String>): EncryptedAad =
        data["aad"]?.let {
            GsonBuilder().create().fromJson<EncryptedAad>(
                Base64Codec.decodeBase64(it),
                EncryptedAad::class.java
            )
        } ?:
            throw IllegalArgumentException("Message did not contain AAD.")

    /**
     * Returns the algorithm named in the base64 JSON protected header, or null when that algorithm
     * is A256GCM and the crypto provider's algorithm list lacks it; a missing header throws
     * instead.
     */
    private fun readProtectedHeader(data: Map<String, String>): String? {
        val header = requireNotNull(data["protected"]) { "GCM Data has no protected header" }
        val protectedHeaderJson = Base64Codec.decodeBase64(header)
        val headerObj = GsonBuilder().create().fromJson(
            protectedHeaderJson, ProtectedHeader::class.java
        )
        val algorithm = headerObj.algorithm
        if ("A256GCM" == algorithm) {
            if (!(AcmSetup.callbacks.cryptoProvider.algorithm.contains("A256GCM", false))) {
                AcmSetup.callbacks.logger.logInfo(logTag,
                    "GCM Message cannot be decrypted with API Level 19 and AES256GCM."
                )
                notifyFailure(LogLevel.decryptionFailed, "GCM Message cannot be decrypted with API Level 19 and AES256GCM.")
                return null
            }
        }
        return algorithm
    }

    private fun handleEncryptedMessage(data: Map<String, String>, isPriorityHigh: Boolean) {
        val aad: EncryptedAad = try {
            parseAad(data)
        } catch (e: Exception) {
            AcmSetup.callbacks.logger.logError(logTag, "", e)
            return
        }
        val registration = aad.boxIdentifier
        if (registration == null) return
        val message = try {
            // for type 850 only the last 10 characters of the id are matched
            val boxRegistration = if (aad.eventId == 850) {
                val endId = registration.substring(registration.length - 10)
                AcmSetup.callbacks.selectConfig { id ->
                    id.endsWith(endId)
                }
            } else {
                AcmSetup.callbacks.selectConfig(registration::equals)
            }
            if (boxRegistration == null) {
                AcmSetup.callbacks.logger.logInfo(
                    logTag, "received GCM for box not registered, id: $registration"
                )
                return
            }
            val algorithm = readProtectedHeader(data)
            // A null algorithm from an unsupported header gives a null message, so nothing is
            // handed on.
            algorithm?.let { AcmSetup.callbacks.cryptoProvider.encrypt(data, it, boxRegistration.encryptionSecret) }
        } catch (e: Exception) {
            AcmSetup.callbacks.logger.logError(logTag, "", e)
            notifyFailure(LogLevel.decryptionFailed, e.message)
            null
        }
        // Null or empty output from the crypto provider is dropped without a log entry; only
        // non-empty text becomes a DecryptedMessage.
        if (!message.isNullOrEmpty()) {
            val boxData = DecryptedMessage(
                boxIdentifier = registration,
                version = aad.version!!,
                boxId = registration,
                eventId = aad.eventId,
                isPriorityHigh = isPriorityHigh,
                message = message)
            AcmSetup.callbacks.handleMessage(boxData)
        }
    }

    private fun handleAppRegistration(data: Map<String, String>) {
        // The stored registration id is used as the key for the reply; any failure below,
        // including a missing field hitting !! or text that fails validation, is logged and
        // tracked as a failed app registration.
        val registrationId = ArsAppRegisterService.getRegistrationId(this)
        try {
            AcmSetup.callbacks.logger.logWarning(logTag, "Trying to parse initial Nimbus App registration message")
            val algorithm = readProtectedHeader(data) ?: return

            val decrypted = AcmSetup.callbacks.cryptoProvider.encrypt(
                data, algorithm, registrationId
            )
            val appResponse = GsonBuilder().create().fromJson(decrypted, RegisterResponse::class.java)

            val addressIsValid = AcmSetup.callbacks.textCodec.isValid(appResponse.appAvmAddress!!)
            val tokenIsValid = AcmSetup.callbacks.textCodec.isValid(appResponse.appToken!!)
            val passwordIsValid = AcmSetup.callbacks.textCodec.isValid(appResponse.appAvmPassword!!)

            require(
                addressIsValid && tokenIsValid && passwordIsValid,
                {
                    "AvmAppResponse not cryptable - address: $addressIsValid token: $tokenIsValid password: $passwordIsValid"
                }
            )

            AcmSetup.callbacks.logger.logWarning(logTag, "Parsing seems successful")

            // Only a reply whose address, token and password all pass textCodec.isValid is relayed
            // onward.
            ArsAppRegisterService.sendRelayResponse(this, appResponse)

        } catch (e: Exception) {
            AcmSetup.callbacks.logger.logError(logTag, "", e)
            notifyFailure(LogLevel.appRegistrationFailed, e.message)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Messages that arrive before AcmSetup is initialized are dropped, because every handler
        // reads AcmSetup.callbacks.
        if (!AcmSetup.isInitialized) return

        val withAad = hasAad(message.data)

        AcmSetup.callbacks.logger.logWarning(
            logTag, "message received: " + (if (withAad) "with AAD" else "without AAD")
        )

        if (withAad) {
            // The delivery priority is recorded as a flag on the decrypted message.
            val isPriorityHigh = message.priority == RemoteMessage.PRIORITY_HIGH
            handleEncryptedMessage(message.data, isPriorityHigh)
        } else {
            val secret = message.data["client_secret"]
            if (secret == null) {
                handleAppRegistration(message.data)
            } else {
                handleClientSecret(secret)
            }
        }
    }

    override fun onNewToken(token: String) {
        if (!AcmSetup.isInitialized) return

        AcmSetup.callbacks.logger.logWarning(logTag, "Refreshed token: SECRET")

        // Refresh handling depends on the backend: ARS schedules an instance id refresh and MFDN
        // calls unregister.
        when (AcmSetup.backend) {
            AcmSetup.AcmBackend.ARS -> ArsAppRegisterService.scheduleInstanceIdRefresh(this)
            AcmSetup.AcmBackend.MFDN -> MfdnAppRegisterService.unregister(this)
        }
    }

    companion object {
        private val logTag = MessagingService::class.java.name
    }
}
