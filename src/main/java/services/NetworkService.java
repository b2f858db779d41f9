package services;

/**
 * TR-064 LAN host configuration service (no action of it is called yet).
 */
public interface NetworkService {
}
