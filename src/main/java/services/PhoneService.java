package services;

/**
 * TR-064 telephony service (no action of it is called yet).
 */
public interface PhoneService {
}
