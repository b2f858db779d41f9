/*
 * Base for registration IntentServices that supplies a random nonce, an analytics event helper and
 * a registration status kept across restarts. The status is stored in the default shared
 * preferences under one key as the enum constant's name. getRegistrationState returns NONE when
 * nothing is stored or the stored name is unknown, and setRegistrationState overwrites the stored
 * value.
 */
package de.zalriza.android.acm.services

import app.acm.AcmSetup
import app.acm.LogLevel
import android.app.IntentService
import android.content.Context
import androidx.preference.PreferenceManager
import java.math.BigInteger
import java.security.SecureRandom

/**
 * Service to register Firebase InstanceID tokens with the backend.
 */
abstract class AppRegisterService(logTag: String) : IntentService(logTag) {
    enum class RegisterStatus {
        NONE, REGISTERING, DONE
    }

    /**
     * 130 random bits printed in base 32 give at most 26 characters, and fewer when the top bits
     * are zero.
     */
    protected fun generateNonce(): String = BigInteger(130, SecureRandom()).toString(32)

    protected fun showNotification(event: Int, label: String?) =
        AcmSetup.callbacks.tracker.trackEvent(getString(LogLevel.trackingCategory), getString(event), label)


    companion object {
        private const val PREF_KEY_REG_STATE = "app-message-reg-state"

        fun getRegistrationState(context: Context): RegisterStatus {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

            var state: RegisterStatus? = null
            try {
                val statusString = defaultSharedPreferences.getString(PREF_KEY_REG_STATE, null)
                if (statusString != null) {
                    // A stored name that matches no constant makes valueOf throw, and the catch
                    // leaves state null so NONE is returned.
                    state = RegisterStatus.valueOf(statusString)
                }
            } catch (e: IllegalArgumentException) {
                //yes, fine
            }
            return state ?: RegisterStatus.NONE
        }

        fun setRegistrationState(context: Context, registerStatus: RegisterStatus) {
            val defaultSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context)
            val editor = defaultSharedPreferences.edit()
            editor.putString(PREF_KEY_REG_STATE, registerStatus.toString())
            editor.apply()
        }
    }
}
