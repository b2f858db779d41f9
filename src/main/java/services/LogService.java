package services;

/**
 * TR-064 log service (no action of it is called yet).
 */
public interface LogService {
}
