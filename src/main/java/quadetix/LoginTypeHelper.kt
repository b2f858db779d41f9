/*
 * Queries a box through FritzClient's connection info to decide whether it is reachable, which
 * login method it offers and which user names it lists. Each call swallows failures into a
 * fallback value: false, LoginType.UNKNOWN after logging, or an empty list for
 * FeatureUnavailableException.
 */
package quadetix

import app.box.UserData
import de.zalriza.efa.api.exceptions.FeatureUnavailableException
import de.zalriza.efa.api.models.boxconfig.AnonymousLoginResponse
import de.zalriza.efa.api.models.boxconfig.UserName
import fritz.client.FritzClient
import logging.LoggerFacade

object LoginTypeHelper {

    fun isReachable(telbeViaClient: FritzClient): Boolean = try {
        telbeViaClient.getConnectionInfo().isReachable()
    } catch (exception: Exception) {
        false
    }

    fun getLoginType(telbeViaClient: FritzClient): LoginType {
        return try {
            val response: AnonymousLoginResponse = telbeViaClient.getConnectionInfo().getAnonymousLogin()
            // Compared with true so a null flag counts as disabled; push-button wins, then
            // anonymous login yields PASSWORD or NONE by the password flag, else
            // USER_NAME_AND_PASSWORD.
            if (response.getButtonLoginEnabled() == true) {
                LoginType.PUSH_BUTTON
            } else if (response.isAnonymousLoginEnabled) {
                if (telbeViaClient.getConnectionInfo().isPasswordLoginEnabled()) LoginType.PASSWORD else LoginType.NONE
            } else {
                LoginType.USER_NAME_AND_PASSWORD
            }
        } catch (exception: Exception) {
            LoggerFacade.logError("LoginTypeHelper", "Error requesting login type", exception)
            LoginType.UNKNOWN
        }
    }

    fun getUserNames2(telbeViaClient: FritzClient): List<UserData> {
        return try {
            telbeViaClient.getConnectionInfo().getUserList().getUserNames().map { userName: UserName ->
                UserData(userName.getName(), userName.isLastUser())
            }
        } catch (e: FeatureUnavailableException) {
            // Only FeatureUnavailableException is caught; other failures propagate to the caller.
            emptyList()
        }
    }

    enum class LoginType {
        NONE,
        PASSWORD,
        USER_NAME_AND_PASSWORD,
        PUSH_BUTTON,
        UNKNOWN
    }
}
