/*
 * Extends BoxLogin with a suspending disconnect and a synchronous reset for session-bound logins.
 */
package de.zalriza.android.adc.boxlogin

interface BoxLoginSession: BoxLogin {

    suspend fun disconnect()

    fun reset()
}
