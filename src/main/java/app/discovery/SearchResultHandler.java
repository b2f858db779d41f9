package app.discovery;

import java.net.URL;

/**
 * Called on the search listener thread while its lock is held.
 */
interface SearchResultHandler {
    /**
     * Called when a UPnP device was found.
     *
     * @param usn           the USN (Unique Service Name)
     * @param udn           the UDN (Unique Device Name), that is the USN without local
     *                      service type
     * @param searchTarget  the currently searched service type
     * @param cacheControl  the max-age of the cache-control header
     * @param deviceDescURL the device description URL
     * @param server        the HTTP 'SERVER' header
     */
    void onDeviceFound(String usn, String udn, String searchTarget, String cacheControl,
                       URL deviceDescURL, String server);
}
