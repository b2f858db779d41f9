package services;

/**
 * TR-064 host filter service (no action of it is called yet).
 */
public interface CacheService {
}
