/*
 * Shuts an executor down and blocks until it has fully terminated, leaving the common ForkJoinPool
 * and already terminated executors untouched.
 */
package resources2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ExecutorShutdown {
    public static void shutdownAndAwait(ExecutorService executor) {
        // The common pool is skipped because calling shutdown has no effect on it.
        if (executor != ForkJoinPool.commonPool() && !executor.isTerminated()) {
            executor.shutdown();
            boolean terminated = false;
            boolean interrupted = false;
            while (!terminated) {
                try {
                    // Waits in one-day slices and keeps looping until termination is confirmed.
                    terminated = executor.awaitTermination(1, TimeUnit.DAYS);
                } catch (InterruptedException interruptedException) {
                    // Only the first interrupt escalates to shutdownNow; later interrupts just
                    // resume the wait.
                    if (!interrupted) {
                        executor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            // Restores the interrupt status swallowed above so callers can still see it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
