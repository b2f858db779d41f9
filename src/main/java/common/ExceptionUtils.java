package common;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;

/**
 * Helpers to look through and unwrap exception cause chains.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /**
     * Returns the first throwable of the given type in the cause chain of {@code throwable},
     * starting with {@code throwable} itself, or null.
     */
    public static <T extends Throwable> T findCause(Throwable throwable, Class<T> type) {
        Throwable current = throwable;
        while (current != null) {
            if (type.isInstance(current)) {
                return type.cast(current);
            }
            if (current.getCause() == current) {
                break;
            }
            current = current.getCause();
        }
        return null;
    }

    /**
     * Removes the wrappers an executor or a reflective call puts around the real failure.
     */
    public static Throwable unwrap(Throwable throwable) {
        Throwable current = throwable;
        while ((current instanceof ExecutionException || current instanceof InvocationTargetException)
                && current.getCause() != null) {
            current = current.getCause();
        }
        return current;
    }

    /**
     * An unwrapped exception as it is, any other throwable wrapped in a RuntimeException.
     */
    public static Exception convert(Throwable throwable) {
        Throwable unwrapped = unwrap(throwable);
        if (unwrapped instanceof Exception) {
            return (Exception) unwrapped;
        }
        return new RuntimeException(unwrapped);
    }
}
