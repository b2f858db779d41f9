package services;

/**
 * TR-064 configuration backup service (no action of it is called yet).
 */
public interface BackupService {
}
