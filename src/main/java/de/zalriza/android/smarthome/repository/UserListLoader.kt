/*
 * Runnable that loads the box's user names into the shared cell; an unavailable feature leaves the
 * cell unchanged, while other exceptions propagate.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.efa.api.exceptions.FeatureUnavailableException
import de.zalriza.efa.api.models.boxconfig.UserName
import fritz.client.FritzClient
import kotlin.jvm.internal.Ref.ObjectRef

internal class UserListLoader(
    private val userNames: ObjectRef<List<UserName>?>,
    private val telbeViaClient: FritzClient) : Runnable {
    override fun run() {
        try {
            val list = telbeViaClient.connectionInfo.getUserList().userNames
            userNames.element = list
        } catch (_: FeatureUnavailableException) {
        }
    }
}
