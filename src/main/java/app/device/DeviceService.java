package app.device;

/**
 * REST interface of the box's devices (no call of it is made yet).
 */
public interface DeviceService {
}
