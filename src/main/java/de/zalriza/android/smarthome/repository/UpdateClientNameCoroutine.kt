/*
 * Blocking function that sends this device's name to the box and stores in preferences, under
 * friendly-name, whether later attempts should be skipped.
 */
package de.zalriza.android.smarthome.repository

import api.ClientApi
import de.zalriza.android.fundamentals.utils.DeviceUtils
import de.zalriza.efa.api.exceptions.FeatureUnavailableException
import de.zalriza.efa.api.exceptions.SoapException
import kotlin.jvm.internal.Ref.BooleanRef
import logging.LoggerFacade

internal class UpdateClientNameCoroutine(
    private val client: ClientApi,
    private val doNotRetry: BooleanRef,
    private val repository: TelbeViaRepositoryImpl,
) : () -> Unit {
    override fun invoke() {
        try {
            client.setDeviceName(DeviceUtils.getDeviceName())
        } catch (e: FeatureUnavailableException) {
            // A missing feature leaves doNotRetry unchanged.
            LoggerFacade.instance.logErrorWithTag("TelbeViaRepository", "SetFriendlyName feature not available")
        } catch (e: SoapException) {
            // Only SOAP code 501 sets the flag true; any other SOAP code sets it false.
            doNotRetry.element = e.soapErrorCode == "501"
            LoggerFacade.instance.logError("TelbeViaRepository", "SetFriendlyName request rejected:", e)
        } catch (e: Exception) {
            doNotRetry.element = false
            LoggerFacade.instance.logError("TelbeViaRepository", "SetFriendlyName failed:", e)
        } finally {
            // Runs on every path, including success, which persists whatever value doNotRetry
            // already held.
            repository.getPreferences().edit().putBoolean("friendly-name", doNotRetry.element).apply()
        }
    }
}
