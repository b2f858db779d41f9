/*
 * Runs on the looper of the thread that creates it and handles one message code, 1, which asks the
 * availability object for the Play services status of the application context. A status the
 * availability object counts as user-resolvable makes it post an error notification. Every other
 * message code is logged as a warning and dropped.
 */
package app.availability;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Objects;

import handler.MessageHandler;

@SuppressLint("HandlerLeak")
final class AvailabilityHandler extends MessageHandler {
    final GoogleApiAvailability availability;
    private final Context appContext;

    public AvailabilityHandler(GoogleApiAvailability availability, Context context) {
        // Use the current thread's looper, or the main looper if it has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        Objects.requireNonNull(availability);
        this.availability = availability;
        // Only the application context is kept, so the handler never holds on to the shorter-lived
        // context passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 1:
                int isGooglePlayServicesAvailable = availability.isGooglePlayServicesAvailable(appContext);
                if (availability.isUserResolvableError(isGooglePlayServicesAvailable)) {
                    availability.showErrorNotification(appContext, isGooglePlayServicesAvailable);
                    return;
                }
                return;
            default:
                // The capacity is the digit count of the code plus 39, the length of the prefix
                // text. For example, code 7 gives 40 and code -1 gives 41, because the minus sign
                // counts as a character.
                StringBuilder sb = new StringBuilder(String.valueOf(what).length() + 39);
                sb.append("Don't know how to handle this message: ");
                sb.append(what);
                Log.w("GoogleApiAvailability", sb.toString());
                return;
        }
    }
}
