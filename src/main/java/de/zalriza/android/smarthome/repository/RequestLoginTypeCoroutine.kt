/*
 * Asks LoginTypeHelper for the box's login type and converts it with toAuthMethod into the
 * AuthenticationMethod the caller reads from the shared reference.
 */
package de.zalriza.android.smarthome.repository

import auth.AuthConfig.AuthenticationMethod
import fritz.client.FritzClient
import kotlin.jvm.internal.Ref
import quadetix.LoginTypeHelper
import mapping.toAuthMethod

internal class RequestLoginTypeCoroutine(
    private val loginType: Ref.ObjectRef<AuthenticationMethod>,
    private val telbeViaClient: FritzClient
) {

    fun invokeSuspend() {
        val nativeLoginType = LoginTypeHelper.getLoginType(telbeViaClient)
        loginType.element = nativeLoginType.toAuthMethod()
    }
}
