package services;

/**
 * TR-064 update service (no action of it is called yet).
 */
public interface UpdateService {
}
