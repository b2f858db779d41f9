package services;

/**
 * TR-064 WAN common interface service (no action of it is called yet).
 */
public interface StatusService {
}
