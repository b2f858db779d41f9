/*
 * Supplies the client configuration for gateway discovery. This covers a logger that forwards to
 * LoggerFacade under the BoxSearch tag, the shared HTTP user agent, a fixed false trust-all
 * setting and three UPnP search target URNs.
 */
package boxsearch

import de.zalriza.android.smarthome.network.HttpUserAgent
import fritz.client.DefaultClientConfig
import logging.LoggerFacade
import core.Logger

//******************************************************************************
// UPnP Discovery
//
// Client configuration used by the UPnP search for gateway devices on the
// current network: logger, user agent and search targets.
//******************************************************************************

class TelbeViaSearch : DefaultClientConfig()
{
    /**
     * Each call builds a new BoxSearchLogger; it holds no state, so the instances are
     * interchangeable.
     */
    override fun getLogger() : Logger
    {
        return createLogger()
    }

    override fun getUserAgent() : String
    {
        return HttpUserAgent.instance.userAgent
    }

    override fun isTrustAll() : Boolean
    {
        // Returns false unconditionally, so this configuration never enables the trust-all
        // setting.
        return false
    }

    private fun createLogger() : Logger
    {
        return BoxSearchLogger()
    }

    //==============================================================================
    // Inner class : BoxSearchLogger
    //==============================================================================

    private class BoxSearchLogger : Logger()
    {
        override fun logError(exception : Exception?)
        {
            // Null exceptions are dropped; each error is logged with the fixed text "BoxFinder
            // error" and the exception attached.
            exception?.let { LoggerFacade.instance.logError("BoxSearch", "BoxFinder error", it) }
        }

        override fun logMessage(message : String?)
        {
            // Messages are forwarded at verbose level; null messages are dropped.
            message?.let { LoggerFacade.instance.logVerbose("BoxSearch", it) }
        }
    }

    //==============================================================================
    // Companion object
    //==============================================================================

    companion object
    {
        //------------------------------------------------------------------------------
        // UPnP SearchTarget

        val searchTargets = arrayOf("urn:dslforum-org:device:InternetGatewayDevice:1",
                                    "urn:schemas-upnp-org:device:InternetGatewayDevice:1",
                                    "urn:schemas-upnp-org:device:telbevia:1")
    }
}
