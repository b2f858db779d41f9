/*
 * Routes analytics calls to a MeasurementApi owned by one process-wide instance. getInstance
 * builds that instance once under double-checked locking. It creates the connector through s3_2
 * from an options Bundle and, when firebaseApp.u() is true, subscribes to b_2 events whose flag is
 * forwarded to the connector. logEvent and setUserProperty forward only calls that pass the b_2
 * checks. registerListener stores at most one listener per origin in a concurrent map.
 */
package analytics.bridge;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.s3_2;
import com.google.firebase.f_2;

import common.Checks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import listeners.ListenerRegistry;
import measurement.MeasurementApi;

public class AnalyticsBridgeImpl implements AnalyticsBridge {

    final MeasurementApi connector;

    /**
     * Maps origin to listener object; an origin already present here blocks further registrations
     * for it.
     */
    final Map listeners;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance assigned by
     * another thread.
     */
    private static volatile AnalyticsBridge instance;

    /* package */ AnalyticsBridgeImpl(MeasurementApi connector) {
        Checks.checkNotNull(connector);
        this.connector = connector;
        this.listeners = new ConcurrentHashMap();
    }

    public static AnalyticsBridge getInstance(f_2 firebaseApp, Context context, ListenerRegistry registry) {
        Checks.checkNotNull(firebaseApp);
        Checks.checkNotNull(context);
        Checks.checkNotNull(registry);
        Checks.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsBridgeImpl.class) {
                if (instance == null) {
                    Bundle options = new Bundle(1);
                    if (firebaseApp.u()) {
                        // Runnable::run runs the handler on the thread that posts the event; the
                        // handler takes the class lock, so from another thread it waits until
                        // instance is assigned below.
                        registry.addListener(com.google.firebase.b_2.class, Runnable::run, event ->
                        {
                            boolean enabled = ((com.google.firebase.b_2) event.getPayload()).a;
                            synchronized (AnalyticsBridgeImpl.class)
                            {
                                ((AnalyticsBridgeImpl) Checks.checkNotNull(instance)).connector.setDataCollectionEnabled(enabled);
                            }
                        });
                        // Only this branch fills options; otherwise s3_2.p receives an empty
                        // Bundle.
                        options.putBoolean("dataCollectionDefaultEnabled", firebaseApp.t());
                    }
                    instance = new AnalyticsBridgeImpl(s3_2.p(context, options).q());
                }
            }
        }

        return instance;
    }

    private boolean hasListener(String origin) {
        return !origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A missing Bundle is replaced so the checks always get one; a supplied Bundle is the
        // caller's own object and receives the _r entry below.
        if (params == null) {
            params = new Bundle();
        }

        if (com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
            if (com.google.firebase.analytics.connector.internal.b_2.b(name, params)
                    && com.google.firebase.analytics.connector.internal.b_2.e(origin, name, params)) {
                if ("clx".equals(origin) && "_ae".equals(name)) {
                    params.putLong("_r", 1L);
                }

                connector.logEvent(origin, name, params);
            }
        }
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if (com.google.firebase.analytics.connector.internal.b_2.a(origin)
                && com.google.firebase.analytics.connector.internal.b_2.d(origin, name)) {
            connector.setUserProperty(origin, name, value);
        }
    }

    @Override
    public Registration registerListener(String origin, EventCallback callback) {
        // A second registration for an origin that already has a listener, or any origin other
        // than fiam and clx, stores nothing and returns null.
        Checks.checkNotNull(callback);
        Object listener = null;
        if (com.google.firebase.analytics.connector.internal.b_2.a(origin) && !hasListener(origin)) {
            MeasurementApi connector = this.connector;
            if ("fiam".equals(origin)) {
                listener = new com.google.firebase.analytics.connector.internal.d_2(connector, callback);
            } else if ("clx".equals(origin)) {
                listener = new com.google.firebase.analytics.connector.internal.f_2(connector, callback);
            }

            if (listener != null) {
                listeners.put(origin, listener);
                // The handle is an empty object; the listener stays in the map after it is
                // returned.
                return new Registration() {

                };
            }
        }

        return null;
    }

}
