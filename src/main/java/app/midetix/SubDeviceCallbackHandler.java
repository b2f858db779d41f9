/*
 * Declares one callback that passes a string and a SubDeviceResultCallback.
 */
package app.midetix;

import app.results.SubDeviceResultCallback;

public interface SubDeviceCallbackHandler {

    void handleSubDeviceResult(String str, SubDeviceResultCallback resultCallback);
}
