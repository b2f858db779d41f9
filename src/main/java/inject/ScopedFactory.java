package inject;

/**
 * A marker subtype of {@link rp.a_2}.
 */
public interface ScopedFactory<T> extends rp.a_2<T> {}
