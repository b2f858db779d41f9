package boxinfo;

/**
 * Supplies a box login to a client (none is set by the app yet).
 */
public interface AuthProvider {
}
