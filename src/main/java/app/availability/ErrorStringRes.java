/*
 * Holds a single string resource id, which the static initializer sets once.
 */
package app.availability;

public final class ErrorStringRes {
    public static final int errorStringRes;

    static {
        // String resource id.
        errorStringRes = 2131886396;
    }
}
