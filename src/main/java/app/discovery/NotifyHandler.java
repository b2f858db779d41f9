package app.discovery;

import java.net.URL;

/**
 * Handler for UPnP NOTIFY messages.
 */
interface NotifyHandler {
    /**
     * Called when a UPnP device sends out an alive or update message.
     *
     * @param usn           the USN (Unique Service Name)
     * @param udn           the UDN (Unique Device Name), that is the USN without local
     *                      service type
     * @param searchTarget  the notification type
     * @param cacheControl  the max-age of the cache-control header
     * @param deviceDescURL the device description URL
     * @param server        the HTTP 'SERVER' header
     */
    void onDeviceFound(
            String usn, String udn, String searchTarget, String cacheControl,
            URL deviceDescURL, String server);

    /**
     * Called when a UPnP device sends out a bye-bye message.
     *
     * @param usn           the USN (Unique Service Name)
     * @param udn           the UDN (Unique Device Name), that is the USN without local
     *                      service type
     * @param searchTarget  the notification type
     * @param cacheControl  the max-age of the cache-control header
     * @param deviceDescURL the device description URL
     * @param server        the HTTP 'SERVER' header
     */
    void onByeBye(
            String usn, String udn, String searchTarget, String cacheControl,
            URL deviceDescURL, String server);
}
