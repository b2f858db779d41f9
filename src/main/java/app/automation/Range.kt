/*
 * Declares integer minimum and maximum bounds, both Int whatever T is.
 */
package app.automation

public interface Range<T> {
    public abstract val minimum: Int

    public abstract val maximum: Int
}
