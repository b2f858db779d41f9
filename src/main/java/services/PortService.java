package services;

/**
 * TR-064 port service (no action of it is called yet).
 */
public interface PortService {
}
