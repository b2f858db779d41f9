package services;

/**
 * TR-064 USB service (no action of it is called yet).
 */
public interface UsbService {
}
