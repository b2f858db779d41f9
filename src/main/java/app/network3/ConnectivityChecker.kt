package app.network3

import android.net.Network
import app.logging.Logger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Check for internet connectivity.
 */
object ConnectivityChecker {
    /**
     * Check if we have access to the internet.
     *
     * Retrieve a known web resource and verify that returned data matches our
     * expectations.
     */
    @JvmStatic
    fun hasInternetAccess(network: Network, logging: Logger): Boolean {
        var urlConnection: HttpURLConnection? = null
        try {
            urlConnection =
                network.openConnection(URL("http://clients3.google.com/generate_204")) as HttpURLConnection
            urlConnection.setRequestProperty("User-Agent", "Android")
            urlConnection.setRequestProperty("Connection", "close")
            urlConnection.connectTimeout = 5000
            urlConnection.readTimeout = 5000
            urlConnection.useCaches = false
            // Redirects are not followed, so a portal answering with a redirect yields a non-204
            // code and counts as no access.
            urlConnection.instanceFollowRedirects = false
            urlConnection.connect()
            // Both a 204 status and an empty body are required; a portal returning 204 with
            // content still fails.
            return urlConnection.responseCode == 204 &&
                    urlConnection.contentLength == 0
        } catch (e: IOException) {
            // Only IOException is caught; timeouts after 5 seconds land here and return false.
            logging.logWarning("NetworkUtils", "No internet connection!")
        } finally {
            urlConnection?.disconnect()
        }
        return false
    }

}
