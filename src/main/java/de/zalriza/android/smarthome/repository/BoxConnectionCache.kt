/*
 * Keeps per-device connection data in the firmware table row for one UDN. The init block watches
 * that row on the main thread. On each non-null update it replaces the current certificate
 * fingerprint and appends the public-key fingerprint to a growing list. The API description text
 * is read synchronously and written back asynchronously inside a transaction.
 */
package de.zalriza.android.smarthome.repository

import app.automation2.TelbeVia
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.efa.api.models.Fingerprint
import logging.LoggerFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BoxConnectionCache constructor(
    private val udn: String,
    private val database: Database,
    private val databaseScope: CoroutineScope,
) : BoxConnectionManager.ConnectionCache() {

    /**
     * Overwritten on every row update, becoming null when the certificate field is empty or
     * rejected; setFingerprint can also replace it.
     */
    private var fingerprint: Fingerprint? = null

    private val dao = database.firmwareDao

    /**
     * Only grows; entries are never removed, and addFingerprint skips duplicates.
     */
    private val fingerprints: MutableList<Fingerprint> = mutableListOf()

    init {
        // LiveData must be observed on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            dao.observeByUdn(udn).observeForever { cache: TelbeVia? ->
                if (cache != null) {
                    fingerprint = createFingerprint(cache.certificateFingerprint)
                    createFingerprint(cache.certificatePublicKeyFingerprint)?.let { fingerprint ->
                        addFingerprint(fingerprint)
                    }
                }
            }
        }
    }

    private fun createFingerprint(fingerprint: String?): Fingerprint? {
        // Null or empty input and input the Fingerprint constructor rejects with
        // IllegalArgumentException both give null; only the latter is logged.
        return if (fingerprint.isNullOrEmpty()) {
            null
        } else try {
            Fingerprint(fingerprint)
        } catch (e: IllegalArgumentException) {
            LoggerFacade.instance.logErrorWithTag("BoxConnectionCache", "Certificate fingerprint creation failed")
            null
        }
    }

    override fun getFingerprintType(): Fingerprint.Type {
        return Fingerprint.Type.SHA1
    }

    override fun setFingerprint(fingerprint: Fingerprint?) {
        this.fingerprint = fingerprint
    }

    override fun getFingerprints(): List<Fingerprint> {
        return fingerprints
    }

    override fun getFingerprint(): Fingerprint? {
        return fingerprint
    }

    /**
     * Queries on the calling thread and returns null when no row exists for this udn.
     */
    override fun getCacheData(): String? = when (val cache = dao.findByUdn(udn)) {
        null -> null
        else -> cache.apiDescriptionCache
    }

    override fun writeCacheData(cacheData: String?) {
        // Null input is ignored, and the coroutine only updates an existing row, so a missing row
        // means nothing is stored.
        if (cacheData != null) {
            databaseScope.launch {
                database.runInTransaction(Runnable {
                    val cache = dao.findByUdn(udn)
                    if (cache != null) {
                        cache.apiDescriptionCache = cacheData
                        dao.upsert(cache)
                    }
                })
            }
        }
    }

    fun addFingerprint(fingerprint: Fingerprint) {
        // The check depends on Fingerprint equality.
        if (!fingerprints.contains(fingerprint)) {
            fingerprints.add(fingerprint)
        }
    }

    companion object
}
