/*
 * Looks up a service instance by its class and returns it typed to that class.
 */
package api.error;

public interface ServiceLocator {
    <T> T getService(Class<T> cls);
}
