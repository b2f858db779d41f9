package services;

/**
 * TR-064 user profile service (no action of it is called yet).
 */
public interface ProfileService {
}
