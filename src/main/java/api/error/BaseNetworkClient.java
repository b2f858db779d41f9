/*
 * Runs Retrofit calls one at a time on the executor taken from the client's settings, wrapping
 * each call with a RequestPolicy. The constructor reads the settings, logger and executor from the
 * wrapped client and rejects any executor whose maximum pool size is above 1. Subclasses call
 * execute or executeWithPolicy. Both methods are synchronized and block until the submitted task
 * finishes, so a failure reaches the caller as an unchecked rethrow of the unwrapped exception.
 */
package api.error;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import common.ExceptionUtils;
import core.Logger;

import app.executor.PolicyTask;
import app.executor.RequestPolicy;

import app.logredact.RedactionRule;

import app.net.Preconditions;

import fritz.client.FritzClient.ClientSettings;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseNetworkClient<T extends ConfiguredClient> {
    /**
     * Static, thread-safe set of redaction rules shared by every client. The static block seeds it
     * with one HASH rule, and because the field is public and mutable, other code can add more
     * rules.
     */
    public static Set<RedactionRule> TOKEN_REGISTRY = Collections.newSetFromMap(new ConcurrentHashMap());
    protected final T client;
    protected final ClientSettings config;
    protected final Logger logger;
    protected final ThreadPoolExecutor executor;

    static {
        TOKEN_REGISTRY.add(new RedactionRule(RedactionRule.RedactionMode.HASH, "avm:token"));
    }

    /**
     * Checks the client, its settings and the settings' logger for null before anything is stored.
     */
    public BaseNetworkClient(T networkClient) {
        Preconditions.checkNotNull(networkClient, "networkClient");
        Preconditions.checkNotNull(networkClient.getConfig(), "config");
        Preconditions.checkNotNull(networkClient.getConfig().getLoggerInstance(), "logger");
        this.client = networkClient;
        this.config = networkClient.getConfig();
        this.logger = this.config.getLoggerInstance();
        this.executor = this.config.getExecutor();

        // Limits the executor to one worker so that tasks queued by different instances never run
        // concurrently. A pool with a maximum size of 2 throws here.
        if (this.executor.getMaximumPoolSize() > 1) {
            throw new IllegalArgumentException("The passed ThreadPoolExecutor has an unexpected maximum pool size (>1)");
        }
    }

    protected synchronized <R> Response<R> execute(Call<R> call) {
        return executeWithPolicy(call, RequestPolicy.DEFAULT);
    }

    /**
     * Wraps the blocking request.execute() in a Callable, submits it inside a PolicyTask with the
     * given policy, and waits with get(). Exceptions from submit or get pass through
     * ExceptionUtils.unwrap before being rethrown. The outer catch rethrows everything through
     * sneakyThrow, so a checked IOException escapes without a throws clause. A second caller on
     * the same instance waits on the monitor until the first response returns.
     */
    protected synchronized <R> Response<R> executeWithPolicy(Call<R> request, RequestPolicy policy) {
        try {
            Callable task = new Callable<Response<R>>() {
                @Override
                public Response<R> call() throws IOException {
                    return request.execute();
                }
            };

            try {
                return (Response<R>) executor.submit(new PolicyTask(task, policy)).get();
            } catch (Exception exception) {
                throw (Exception) ExceptionUtils.unwrap(exception);
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Because of erasure, the cast to T is unchecked and the Throwable is thrown as it is. The
     * RuntimeException return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
