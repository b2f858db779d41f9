package internal;

/**
 * Vendor TR-064 service (no action of it is called yet).
 */
public interface SecondaryService {
}
