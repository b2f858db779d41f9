package de.zalriza.android.smarthome.utils

import android.content.Context
import android.content.SharedPreferences
import app.crypto.AesKeyProvider
import app.preferences.PreferenceHelper
import crypto.keystore.CipherWrapper
import crypto.keystore.CipherWrapper.CipherType
import javax.crypto.SecretKey

/**
 * Repository for the database key.
 *
 * The key is kept encrypted with [CipherWrapper] in shared preferences.
 * When no stored key can be loaded, a new one is generated and stored.
 */
class DatabaseKeyStore(
    private val context: Context,
    private val preferences: SharedPreferences = PreferenceHelper(context).preferences
) {
    companion object {
        private const val PREF_DATABASE_KEY = "database-key"
        private const val KEY_ALIAS = "smarthome-database"
    }

    /**
     * Runs at construction, so creating this object may read, decrypt or write preferences.
     */
    private val key: SecretKey = loadKey() ?: generateKey()

    private fun generateKey(): SecretKey {
        val newKey = AesKeyProvider.instance.generateKey()
        return saveKey(newKey)
    }

    private fun loadKey(): SecretKey? {
        // With nothing stored, or a value that fails to decrypt, the caller generates and stores a
        // new key, and any database encrypted with the old key can no longer be opened.
        val cipherValue = preferences.getString(PREF_DATABASE_KEY, null) ?: return null

        val key = CipherWrapper.decryptKey(
            KEY_ALIAS,
            cipherValue,
            CipherType.NONE
        ) ?: return null

        val keyType = CipherWrapper.parseType(cipherValue)

        // A key stored with another cipher type is stored again with the default one.
        return if (keyType == CipherWrapper.defaultType) {
            key
        } else {
            // The stored value is rewritten with the default cipher type while the key itself
            // stays the same.
            saveKey(key)
        }
    }

    private fun saveKey(key: SecretKey): SecretKey {
        val cipherText = CipherWrapper.encryptKey(KEY_ALIAS, key)

        // apply() writes asynchronously, so the key is returned before it is on disk.
        preferences.edit()
            .putString(PREF_DATABASE_KEY, cipherText)
            .apply()

        return key
    }

    fun getKeyBytes(): ByteArray = key.encoded
}
