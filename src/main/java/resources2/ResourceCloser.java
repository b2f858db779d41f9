/*
 * Releases a resource according to its type: an AutoCloseable is closed, an ExecutorService is
 * shut down and awaited, a TypedArray is recycled, and any other value ends in
 * IllegalArgumentException.
 */
package resources2;

import android.content.res.TypedArray;

import java.util.concurrent.ExecutorService;

public final class ResourceCloser {
    public static void closeQuietly(Object resource) {
        try {
            // Types are tested in this order, so an object matching several of them takes the
            // first matching path.
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
                return;
            }
            if (resource instanceof ExecutorService) {
                ExecutorShutdown.shutdownAndAwait((ExecutorService) resource);
                return;
            }
            if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
                return;
            }
            // Reached for unsupported types and for null, since instanceof is false for null.
            IllegalCloseable.fail(resource);
        } catch (Throwable throwable) {
            // Any throwable, including a checked exception from close(), is rethrown unchanged;
            // sneakyThrow throws itself, so this outer throw never runs.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
