package services;

/**
 * TR-064 Hosts service (no action of it is called yet).
 */
public interface HostService {
}
