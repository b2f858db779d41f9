package services;

/**
 * TR-064 time service (no action of it is called yet).
 */
public interface TimerService {
}
