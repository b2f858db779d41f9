package app.executor;

import java.util.concurrent.Callable;

/**
 * A request task together with the policy it was submitted with.
 */
public class PolicyTask<V> implements Callable<V> {
    private final Callable<V> task;
    private final RequestPolicy policy;

    public PolicyTask(Callable<V> task, RequestPolicy policy) {
        this.task = task;
        this.policy = policy;
    }

    public RequestPolicy getPolicy() {
        return policy;
    }

    @Override
    public V call() throws Exception {
        return task.call();
    }
}
