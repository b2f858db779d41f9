/*
 * Runnable that tries a root-client login and writes a failure ConnectionState into the shared
 * cell only when login throws; success leaves the cell as it was.
 */
package de.zalriza.android.smarthome.repository

import app.devices.mapping.toLoginResult
import app.repository.TelbeViaRepository.ConnectionState
import de.zalriza.efa.api.exceptions.SoapException
import fritz.client.FritzClient
import kotlin.jvm.internal.Ref.ObjectRef
import quadetix.LoginErrorMapper

internal class LoginCredentialsCheck(
    private val rootClient: FritzClient,
    private val loginResult: ObjectRef<ConnectionState>) : Runnable {
    override fun run() {
        try {
            // The !! turns a null login result into an exception, so it is handled as a failure
            // below.
            rootClient.connectionInfo.login()!!
        } catch (e: Exception) {
            // SOAP code 606 maps to TimeoutState; anything else goes through LoginErrorMapper.
            loginResult.element = if (SoapException.hasSoapErrorCode(e, "606")) ConnectionState.TimeoutState else LoginErrorMapper.mapException(e).toLoginResult(e)
        }
    }
}
