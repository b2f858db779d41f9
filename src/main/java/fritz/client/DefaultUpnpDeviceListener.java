package fritz.client;

import app.api.DeviceListener;

/**
 * Default implementation for {@link DeviceListener}
 */
public class DefaultUpnpDeviceListener extends UpnpDeviceAdapter implements DeviceListener {}
