package listeners;

import java.util.concurrent.Executor;

/**
 * Registry interface that is used to add listeners for event classes.
 */
public interface ListenerRegistry {
    <T> void addListener(
            Class<T> clazz,
            Executor executor,
            Listener<? super T> listener
    );

    <T> void addListenerOnCurrentThread(Class<T> clazz, Listener<? super T> listener);
}
