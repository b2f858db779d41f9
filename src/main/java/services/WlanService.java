package services;

/**
 * TR-064 WLANConfiguration service (no action of it is called yet).
 */
public interface WlanService {
}
