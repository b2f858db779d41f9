/*
 * Stores in the shared boolean reference whether LoginTypeHelper reports a default password for
 * the box behind the given client.
 */
package de.zalriza.android.smarthome.repository

import fritz.client.FritzClient
import kotlin.jvm.internal.Ref
import quadetix.LoginTypeHelper

internal class HasDefaultPasswordCoroutine(
    private val hasDefaultPassword: Ref.BooleanRef,
    private val telbeViaClient: FritzClient
) {

    fun invokeSuspend() {
        hasDefaultPassword.element = LoginTypeHelper.hasDefaultPassword(telbeViaClient)
    }
}
