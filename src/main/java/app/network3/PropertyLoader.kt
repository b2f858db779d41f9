package app.network3

import android.net.Network
import app.logging.Logger
import java.net.ConnectException
import java.io.IOException
import java.net.URL

/**
 * Property loader from a given URL.
 *
 * The property loader will get the response from the given URL and extract
 * the values enclosed by the tags named by the given keys.
 */
object PropertyLoader {


    /**
     * Load a single property from the given URL.
     *
     * @see loadProperties
     */
    fun URL.loadProperty(
        logger: Logger,
        key: String,
        network: Network,
        userAgent: String,
    ): String? = loadProperties(logger, listOf(key), network, userAgent)[key]

    /**
     * Load the given properties from the given URL.
     *
     * @return extracted properties matching the given keys, or an empty map
     *     if loading failed.
     */
    fun URL.loadProperties(
        logger: Logger,
        keys: List<String>,
        network: Network,
        userAgent: String,
    ): Map<String, String> {
        val properties = mutableMapOf<String, String>()

        try {
            logger.log(
                "PropertyLoader ($keys)",
                "loading $keys from $this"
            )

            // Opened through the given network, so traffic is bound to it rather than the default
            // route.
            val urlConnection = network.openConnection(this)

            // allow 5s timeout
            urlConnection.connectTimeout = 5000
            urlConnection.readTimeout = 5000

            // set user agent only if one is given
            userAgent.takeUnless { it.isEmpty() }?.let {
                // An empty agent string leaves the connection's default User-Agent in place.
                urlConnection.setRequestProperty("User-Agent", it)
            }

            // The whole response is read into memory and decoded as UTF-8.
            urlConnection.getInputStream()?.use { inputStream ->
                val xml = String(inputStream.readBytes(), Charsets.UTF_8)

                keys.forEach { key ->
                    // <key>value</key>
                    val regex = """<${key}>(.*)</${key}>""".toRegex(RegexOption.IGNORE_CASE)
                    val groups = regex.find(xml)

                    val match = groups?.groupValues

                    // Keys without a match are left out of the map rather than mapped to null.
                    match?.getOrNull(1)?.let { match ->
                        properties[key] = match
                    }
                }
            }
        } catch (e: ConnectException) {
            // Refused connections are logged without a stack trace, unlike other I/O errors.
            logger.log(
                "PropertyLoader ($keys)",
                "Error while loading $keys from $this: ${e.message}"
            )
            // Any failure discards properties already extracted; callers get all or nothing.
            return emptyMap()
        } catch (e: IOException) {
            logger.logError(
                "PropertyLoader ($keys)",
                "Error while loading $keys from $this",
                e
            )
            return emptyMap()
        }
        return properties
    }
}
