package errors;

import java.util.concurrent.ExecutionException;

/**
 * Helpers for exception chains.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /**
     * The first exception of the given type in the chain of causes, starting with the exception
     * itself; null if there is none.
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
     * The exception a task threw, taken out of the ExecutionException a Future wraps it in.
     */
    public static Throwable unwrap(Throwable throwable) {
        if (throwable instanceof ExecutionException && throwable.getCause() != null) {
            return throwable.getCause();
        }
        return throwable;
    }
}
