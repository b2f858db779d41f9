/*
 * Reads one box's remote-access, app-permission, DS-Lite and firmware data from a FritzClient and
 * merges it into that box's cached TelbeVia2 row. createCall runs on networkScope and fills a
 * SparseTelbeVia that starts out with unset values: "NOT_SET", -1, null, false, and isDdnsValid
 * set to false. It then posts either that object or an error into a LiveData. saveCallResult
 * launches a transaction on databaseScope that loads the row by boxId and copies over only the
 * fields that were actually filled. Every field left unset keeps the cached value.
 */
package de.zalriza.android.smarthome.repository.remote.resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fritz.client.FritzClient
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.NetworkBoundResource
import de.zalriza.efa.api.exceptions.FeatureUnavailableException
import de.zalriza.efa.api.exceptions.HttpException
import de.zalriza.efa.api.exceptions.SoapException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LoggerFacade
import mapping.formatVersion
import boxinfo.BoxInfoLoader
import app.automation.TelbeVia2
import app.smarthome3.BoxCoroutineInfo
import app.smarthome3.CoroutineLauncher
import app.smarthome3.isReadWrite
import api.response.ApiErrorResponse
import api.response.ApiResponse
import api.response.ApiSuccessResponse
import util.LoggerFactory

/**
 * boxId selects the cached row and tags the network coroutine. Network reads run on networkScope
 * and database writes on databaseScope, so saveCallResult and createCall both return before their
 * work finishes.
 */
internal class TelbeViaResource(
    private val boxId: Long,
    private val database: Database,
    private val telbeViaClient: FritzClient,
    private val networkScope: CoroutineLauncher,
    private val databaseScope: CoroutineScope
) : NetworkBoundResource<TelbeVia2?, TelbeViaResource.SparseTelbeVia>() {
    companion object {
        /**
         * Fills the remote access infos (BranoLia, DDNS, external addresses) of the sparse box from the connected Fritz!Box.
         */
        fun fillSparseBox(
            telbeViaClient: FritzClient,
            sparseTelbeVia: SparseTelbeVia
        ) {
            // The summary call fills all remote access fields in one request; if the box cannot
            // provide it, the fields are gathered individually by applyBranoLiaInfo.
            try {
                // The summary sets isDdnsValid to true and assigns both remote IPs as delivered,
                // even when they are null. Reading the summary is the first statement of
                // applyRemoteAccessSummary, so a failure there leaves the fields untouched before
                // the fallback runs.
                applyRemoteAccessSummary(telbeViaClient, sparseTelbeVia)
            } catch (exception: FeatureUnavailableException) {
                applyBranoLiaInfo(telbeViaClient, sparseTelbeVia)
            } catch (exception: SoapException) {
                // SOAP error code "606" is handled like FeatureUnavailableException and falls back
                // to the BranoLia/DDNS queries; any other SOAP error propagates to the caller.
                if (exception.soapErrorCode == "606") {
                    applyBranoLiaInfo(telbeViaClient, sparseTelbeVia)
                } else {
                    throw exception
                }
            }
        }

        private fun fetchExternalAddresses(telbeViaClient: FritzClient, sparseTelbeVia: SparseTelbeVia) {
            try {
                val getExternalIpAddressResult = telbeViaClient.cacheService.externalIpAddress
                val getExternalIpV6AddressResult = telbeViaClient.cacheService.externalIpV6Address
                // Nothing is assigned only when IPv4 is null or empty and no IPv6 exists. An empty
                // IPv4 together with a present IPv6 still takes the IPv6 branch.
                if (getExternalIpAddressResult.externalIpAddress.isNullOrEmpty() && !getExternalIpV6AddressResult.hasExternalIpV6Address()) {
                    LoggerFacade.logDebug("TelbeViaResource", "FritzBox delivered empty external IPv4 and IPv6 addresses")
                } else {
                    if (getExternalIpV6AddressResult.hasExternalIpV6Address()) {
                        sparseTelbeVia.remoteIpV6 = getExternalIpV6AddressResult.externalIpV6Address
                    } else {
                        // This branch is reached only with a non-empty IPv4, because the
                        // both-empty case was handled above.
                        sparseTelbeVia.remoteIpV4 = getExternalIpAddressResult.externalIpAddress
                    }
                }
            } catch (unavailableException: FeatureUnavailableException) {
                // UPnP being disabled is not fatal; the remote addresses simply stay unset and
                // saveCallResult keeps the previously cached values.
                LoggerFacade.logErrorWithTag("TelbeViaResource", "External IPv4 and IPv6 addresses not updated due to disabled UPnP")
            }
        }

        private fun applyRemoteAccessSummary(telbeViaClient: FritzClient, sparseTelbeVia: SparseTelbeVia) {
            val summary = telbeViaClient.cacheService.remoteAccessSummary
            sparseTelbeVia.branoLiaEnabled = summary.isBranoLiaEnabled
            sparseTelbeVia.branoLiaAddress = summary.branoLiaAddress
            sparseTelbeVia.ddnsEnabled = summary.isDdnsEnabled
            sparseTelbeVia.ddnsAddress = summary.ddnsAddress
            // Unlike the fallback path, no domain check happens here, so saveCallResult always
            // writes the DDNS flag and address that the summary delivered.
            sparseTelbeVia.isDdnsValid = true
            sparseTelbeVia.localIp = summary.localIpAddress
            sparseTelbeVia.remoteIpV4 = summary.externalIpAddress
            sparseTelbeVia.remoteIpV6 = summary.externalIpV6Address
        }

        /**
         * External addresses are read first, and their FeatureUnavailableException is caught
         * inside. Exceptions from branoLiaInfo or ddnsInfo are not caught here and reach
         * createCall's handlers.
         */
        private fun applyBranoLiaInfo(telbeViaClient: FritzClient, sparseTelbeVia: SparseTelbeVia) {
            fetchExternalAddresses(telbeViaClient, sparseTelbeVia)

            val branoLiaInfo = telbeViaClient.cacheService.branoLiaInfo
            sparseTelbeVia.branoLiaEnabled = branoLiaInfo.isEnabled
            sparseTelbeVia.branoLiaAddress = branoLiaInfo.dynDnsName
            val ddnsInfoResult = telbeViaClient.cacheService.ddnsInfo
            // A DDNS entry is only adopted with a non-empty, valid domain; otherwise isDdnsValid
            // stays false and saveCallResult preserves the cached DDNS fields.
            if (!ddnsInfoResult.domain.isNullOrEmpty() && LoggerFactory.isValidDomain(ddnsInfoResult.domain)) {
                sparseTelbeVia.ddnsEnabled = ddnsInfoResult.isEnabled
                sparseTelbeVia.ddnsAddress = ddnsInfoResult.domain
                sparseTelbeVia.isDdnsValid = true
            } else {
                LoggerFacade.logDebug("TelbeViaResource", "DDNS infos ignored because of invalid domain: ${ddnsInfoResult.domain}")
            }
        }
    }

    /**
     * The firmware DAO is the store that reads and upserts the TelbeVia2 row for boxId.
     */
    private val telbeViaDao = database.firmwareDao

    override fun saveCallResult(item: SparseTelbeVia) {
        // Only SparseTelbeVia results from createCall are accepted, because the cache update
        // depends on its sentinel defaults and isDdnsValid flag.
        if (item !is SparseTelbeVia) throw IllegalArgumentException("Expected type SparseTelbeVia but got: ${item.javaClass}")

        // The write runs asynchronously, so the cached row may not be updated yet when
        // saveCallResult returns.
        databaseScope.launch {
            // The lookup, the field changes and the upsert run inside one runInTransaction block.
            database.runInTransaction {
                val telbeVia = telbeViaDao.findByBoxId(boxId)
                // Without a stored row for boxId, the fetched data is dropped and only a debug
                // line is logged.
                if (telbeVia != null) {
                    val sparseTelbeVia = item as SparseTelbeVia
                    // These five values are copied without any unset check. On remote usage, for
                    // example, isDsLiteActive stays null, and that null is written to
                    // reachabilityOverride.
                    telbeVia.isOnLocalNetwork = sparseTelbeVia.remoteAccessEnabled
                    telbeVia.isInternetReachable = sparseTelbeVia.appRemoteAccessAllowed
                    telbeVia.isBranoLiaEnabled = sparseTelbeVia.branoLiaEnabled
                    telbeVia.isIpv6Enabled = sparseTelbeVia.hasAppConfigRight
                    telbeVia.reachabilityOverride = sparseTelbeVia.isDsLiteActive

                    // Running on the companion brings isValueSet, isPortSet and isAssignedAddress
                    // into scope unqualified.
                    SparseTelbeVia.run {
                        if (isValueSet(sparseTelbeVia.branoLiaAddress)) {
                            telbeVia.branoLiaDomain = sparseTelbeVia.branoLiaAddress
                        }
                        // A null or -1 port keeps the cached remotePort, while 443 would overwrite
                        // it.
                        if (isPortSet(sparseTelbeVia.remotePortSecure)) {
                            telbeVia.remotePort = sparseTelbeVia.remotePortSecure
                        }
                        if (isValueSet(sparseTelbeVia.localIp)) {
                            // isValueSet has already excluded null, so the !! does not throw here.
                            telbeVia.localIpv4 = sparseTelbeVia.localIp!!
                        }
                        if (isValueSet(sparseTelbeVia.remoteIpV4)) {
                            telbeVia.remoteIpv4 = sparseTelbeVia.remoteIpV4
                        }
                        // Uses the stricter check, so "::" as well as null, empty or "NOT_SET"
                        // keeps the cached IPv6.
                        if (isAssignedAddress(sparseTelbeVia.remoteIpV6)) {
                            telbeVia.remoteIpv6 = sparseTelbeVia.remoteIpV6
                        }
                        if (sparseTelbeVia.isDdnsValid) {
                            telbeVia.isReachableViaDdns = sparseTelbeVia.ddnsEnabled
                            telbeVia.ddnsDomain = sparseTelbeVia.ddnsAddress
                        }
                        val newOsVersion = sparseTelbeVia.fritzOsVersion
                        // Example: cached "7.50" and fetched "7.57" update the version, clear the
                        // API description and reset the flag. A fetched "NOT_SET" or the same
                        // "7.50" changes nothing.
                        if (isValueSet(newOsVersion) && telbeVia.firmwareVersion != newOsVersion) {
                            telbeVia.firmwareVersion = newOsVersion

                            // FRITZ!OS version changed: drop the cached API description
                            telbeVia.apiDescriptionCache = null
                            // The "friendly-name" preference is reset to false only together with
                            // a firmware version change.
                            RepositoryProvider.preferences.edit()
                                .putBoolean("friendly-name", false)
                                .apply()
                        }
                    }

                    // The whole modified row is written back, including the fields that kept their
                    // cached values.
                    telbeViaDao.upsert(telbeVia)
                } else {
                    LoggerFacade.logDebug("TelbeViaResource", "Can not update data in cache, no box found for $boxId")
                }
            }
        }
    }

    /**
     * The DAO's observable result is cast to the nullable TelbeVia2 LiveData type that the
     * resource is declared with.
     */
    override fun loadFromDb(): LiveData<TelbeVia2?> = telbeViaDao.observeByBoxId(boxId) as LiveData<TelbeVia2?>

    /**
     * Returns an empty MutableLiveData at once. The coroutine posts exactly one value on every
     * path: a success, the error for a missing box info, or an error from one of the catch blocks.
     * postValue is used because the coroutine is not on the main thread.
     */
    override fun createCall(): LiveData<ApiResponse<SparseTelbeVia>> {
        val result = MutableLiveData<ApiResponse<SparseTelbeVia>>()
        networkScope.launch(BoxCoroutineInfo(boxId)) {
            try {
                SparseTelbeVia().apply {

                    // Remote Access Infos
                    val remoteAccessInfo = telbeViaClient.cacheService.remoteAccessInfo
                    remoteAccessEnabled = remoteAccessInfo.isEnabled
                    // The port may be null, and saveCallResult then keeps the cached remotePort.
                    remotePortSecure = remoteAccessInfo.port

                    // App registration config
                    val config = telbeViaClient.trafficStats.config
                    appRemoteAccessAllowed = config.isRemoteAccessAllowed
                    // Permissions count as rights only when they are read-write. Any other level
                    // leaves the flags false.
                    hasAppConfigRight = config.appPermission.isReadWrite()
                    hasConfigRight = config.configPermission.isReadWrite()

                    // DS-Lite enabled state
                    if (!telbeViaClient.isRemoteUsage) {
                        // Only queried locally. On remote usage or a missing feature,
                        // isDsLiteActive stays null.
                        try {
                            isDsLiteActive = telbeViaClient.soapService.dsLiteEnabled
                        } catch (e: FeatureUnavailableException) {
                            LoggerFacade.logVerbose("TelbeViaResource", "DsLite status feature not available")
                        }
                    }

                    // Remote access summary or BranoLia/DDNS infos
                    fillSparseBox(telbeViaClient, this)

                    // The FRITZ!OS version is read only locally; remotely fritzOsVersion stays
                    // "NOT_SET" and saveCallResult keeps the cached version.
                    if (!telbeViaClient.isRemoteUsage) {
                        // Box info for the FRITZ!OS version
                        val boxInfo = BoxInfoLoader.fetchBoxInfo(telbeViaClient.host, telbeViaClient.logger)
                        // When box info cannot be loaded, everything gathered so far is discarded
                        // and only the error is posted.
                        if (boxInfo == null) {
                            // Error code 0 marks this box-info failure, apart from -1 for generic
                            // exceptions and HTTP status codes.
                            result.postValue(ApiErrorResponse(errorCode = 0, errorMessage = "Updating the box meta data failed"))
                        } else {
                            // FRITZ!OS Version
                            fritzOsVersion = formatVersion(boxInfo.boxVersion)
                            // Post result
                            result.postValue(ApiSuccessResponse(this@apply))
                        }
                    } else {
                        // Post result
                        result.postValue(ApiSuccessResponse(this@apply))
                    }
                }
            } catch (httpException: HttpException) {
                // An HttpException thrown directly is reported with its status code.
                postError(result, httpException)
            } catch (exception: Exception) {
                // Other exceptions are checked once for a wrapped HttpException before being
                // reported generically.
                val httpException = findHttpCause(exception)
                if (httpException == null) {
                    // A null or blank message is replaced, so the error response always carries
                    // text.
                    val message = exception.message?.takeIf { it.isNotBlank() } ?: "Empty error message"
                    result.postValue(ApiErrorResponse(errorCode = -1, errorMessage = message))
                } else {
                    postError(result, httpException)
                }
            }
        }
        // Returned before the coroutine has posted anything, so observers first see no value.
        return result
    }

    /**
     * Only the immediate cause is inspected. An HttpException nested two levels deep is not found,
     * and the generic -1 error is posted instead.
     */
    private fun findHttpCause(obj: Exception): HttpException? {
        return obj.cause as? HttpException
    }

    /**
     * Maps the HTTP status code to errorCode, with a fixed text when the exception has no message.
     */
    private fun postError(result: MutableLiveData<ApiResponse<SparseTelbeVia>>, exception: HttpException) {
        result.postValue(
            ApiErrorResponse(
                errorCode = exception.statusCode,
                errorMessage = exception.message ?: "Empty error message"
            )
        )
    }

    /**
     * The box's columns (the TelbeVia table's names) as fetched from the telbevia, collected
     * before they are written to the stored [TelbeVia2].
     */
    data class SparseTelbeVia(
        var id: Long = -1,
        var udn: String = "NOT_SET",
        var friendlyName: String = "NOT_SET",
        var modelName: String = "NOT_SET",
        var fritzOsVersion: String = "NOT_SET",
        var localIp: String? = null,
        var localPortSecure: Int = -1,
        var remoteIpV4: String? = null,
        var remoteIpV6: String? = null,
        var remotePortSecure: Int? = null,
        var remoteAccessEnabled: Boolean = false,
        var branoLiaEnabled: Boolean = false,
        var branoLiaAddress: String? = null,
        var ddnsEnabled: Boolean = false,
        var ddnsAddress: String? = null,
        var appId: String? = null,
        var appDisplayName: String? = null,
        var appInstanceUserName: String? = null,
        var appInstancePassword: String? = null,
        var appRemoteAccessAllowed: Boolean = false,
        var certificateFingerprint: String? = null,
        var certificatePublicKeyFingerprint: String? = null,
        var pushMessageSenderId: String? = null,
        var pushMessageEncryptionSecret: String? = null,
        var apiDescriptionCache: String? = null,
        var hasAppConfigRight: Boolean = false,
        var hasConfigRight: Boolean = false,
        var isDsLiteActive: Boolean? = null
    ) {
        /**
         * These checks decide per field whether saveCallResult overwrites the cached value. An
         * unset result always keeps the stored one.
         */
        companion object {
            /**
             * -1 is the unset sentinel for ports, matching the defaults of SparseTelbeVia.
             */
            fun isPortSet(value: Int?) = value != null && value != -1
            fun isValueSet(value: String?) = value != null && value.isNotEmpty() && value != "NOT_SET"
            fun isAssignedAddress(value: String?) = isValueSet(value) && value != "::" // "::" is the unspecified IPv6 address
        }

        // Set once valid DDNS infos were read
        var isDdnsValid: Boolean = false
    }
}
