package app.api;

import de.zalriza.efa.api.models.gcm.AppMessageReceiver;
import de.zalriza.efa.api.models.gcm.SetAppMessageReceiverResponse;

/**
 * What the registered app account does on the box: receive its push messages.
 */
public interface LoginApi {
    SetAppMessageReceiverResponse setAppMessageReceiver(AppMessageReceiver receiver);
}
