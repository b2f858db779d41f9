package services;

/**
 * TR-064 storage service (no action of it is called yet).
 */
public interface DataService {
}
