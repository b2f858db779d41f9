package services;

/**
 * TR-064 media service (no action of it is called yet).
 */
public interface MediaService {
}
