package inject;

/**
 * A {@link rp.a_2} implementation that memoizes (aka "scopes") the return value of another provider.
 *
 * @param <T> the type being scoped
 */
public final class ScopedProvider<T> implements rp.a_2<T>, ae.a_2<T> {

  private static final Object UNINITIALIZED = new Object();

  /**
   * The sentinel marks "not yet computed" so that a delegate returning null is still cached and
   * not called again.
   */
  private volatile Object instance = UNINITIALIZED;
  private volatile rp.a_2<T> delegate;

  private ScopedProvider(rp.a_2<T> delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  public static <P extends rp.a_2<T>, T> ae.a_2<T> asLazy(P delegate) {
    // A provider that is already lazy is returned as is, so it is never wrapped twice.
    if (delegate instanceof ae.a_2) {
      return (ae.a_2<T>) delegate;
    }
    return new ScopedProvider(Preconditions.requireInstance(delegate));
  }

  @SuppressWarnings("unchecked")
  public static <P extends rp.a_2<T>, T> rp.a_2<T> asProvider(P delegate) {
    Preconditions.requireInstance(delegate);
    // Wrapping an existing ScopedProvider again would only add a second cache, so it is returned
    // as is.
    if (delegate instanceof ScopedProvider) {
      return (rp.a_2<T>) delegate;
    }
    return new ScopedProvider<T>(delegate);
  }

  /** Checks that the result returned from provider is the same as the first instance. */
  private static Object checkSameInstance(Object first, Object result) {
    // Unlike the others, this throws IllegalStateException and names the class in the message.
    if (first != UNINITIALIZED && first != result) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning different results: "
              + first
              + " & "
              + result
              + ". This is likely due to a circular dependency.");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // Double-checked locking: the volatile read lets the fast path skip the lock once a value is
    // set.
    Object object = instance;
    if (object == UNINITIALIZED) {
      synchronized (this) {
        object = instance;
        if (object == UNINITIALIZED) {
          // A recursive call to get() from inside the delegate can set instance first; the check
          // below rejects a different result.
          object = delegate.get();

          // Recheck value to make sure we didn't initialize recursively
          object = checkSameInstance(instance, object);

          // Instance is written before delegate is cleared, so a reader that sees the cleared
          // delegate also sees the value.
          instance = object;

          // release the delegate for GC
          delegate = null;
        }
      }
    }
    return (T) object;
  }
}
