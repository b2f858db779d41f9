/*
 * Contract for logging analytics events, setting user properties and registering event callbacks,
 * each call tagged with an origin string.
 */
package analytics.bridge;

import android.os.Bundle;

public interface AnalyticsBridge {

    interface Registration {
    }

    public interface EventCallback {

        void onEvent(int eventType, Bundle eventParams);
    }

    public void logEvent(String origin, String name, Bundle params);

    public void setUserProperty(String origin, String name, Object value);

    public Registration registerListener(String origin, EventCallback callback);

}
