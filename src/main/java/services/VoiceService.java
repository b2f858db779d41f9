package services;

/**
 * TR-064 answering machine service (no action of it is called yet).
 */
public interface VoiceService {
}
