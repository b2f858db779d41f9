/*
 * Runs one timed SSDP search. It registers the search handler with SearchClient and the notify
 * handler with NotifyListener for every service type, which starts both listeners. It then sends
 * three rounds of M-SEARCH and waits for late replies. The handlers stay registered after search
 * returns, so replies and announcements keep arriving until removeHandlers is called.
 */
package app.discovery;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import core.Logger;

/**
 * Helper class to run an SSDP search.
 */
class SsdpSearcher {

    /** Two seconds plus one second */
    static final long searchTimeoutMillis = TimeUnit.SECONDS.toMillis(2) + 1000;

    static void search(List<String> serviceTypes, SearchResultHandler searchHandler, NotifyHandler notifyHandler, Logger logger) throws IOException {

        SearchClient searchClient = SearchClient.getInstance();
        searchClient.setLogger(logger);
        for (String serviceType : serviceTypes) {
            searchClient.addHandler(searchHandler, serviceType);
        }
        NotifyListener notifyListener = NotifyListener.getInstance();
        notifyListener.setLogger(logger);
        for (String serviceType : serviceTypes) {
            notifyListener.addHandler(notifyHandler, serviceType);
        }
        /* number of M-SEARCH messages sent */
        final int searches = 3;
        /* time to wait in between M-SEARCHes of the same service */
        long intervalMillis = 500;

        // Rounds go out at about 0, 500 and 1000 ms. The final two-second wait ends the search
        // about 3000 ms after the first send, matching searchTimeoutMillis.
        for (int i = 0; i < searches; i++) {
            if (i > 0) {
                try {
                    // An interrupt ends the search; the interrupt flag is restored.
                    Thread.sleep(intervalMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // An interrupt stops the remaining rounds, but the handlers stay registered.
                    return;
                }
            }
            for (String serviceType : serviceTypes) {
                searchClient.sendSearch(serviceType);
            }
        }

        try {
            // This leaves time for replies to the last round.
            Thread.sleep(TimeUnit.SECONDS.toMillis(2));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Removes each handler under every key it was added with. A listener stops once its last
     * handler is gone.
     */
    static void removeHandlers(SearchResultHandler searchHandler, NotifyHandler notifyHandler) {
        SearchClient.getInstance().removeHandler(searchHandler);
        NotifyListener.getInstance().removeHandler(notifyHandler);
    }
}
