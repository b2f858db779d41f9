/*
 * Holds a process-wide AdIdProvider in a volatile static field, initialized with a
 * DefaultAdIdProvider.
 */
package app.adid;

import android.annotation.TargetApi;

public final class AdIdProviders {
    private static volatile AdIdProvider provider = new DefaultAdIdProvider();

    @TargetApi(28)
    public static void warmUp() {
    }

    public static void applyMode(int mode) {
    }

}
