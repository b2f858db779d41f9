// Stand-in for the phone's relaunch of a screen that asks for it (Activity.recreate: the app's theme changed): a shadow of Activity.
package stubs.device;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

@Implements(Activity.class)
public class PhoneRelaunch extends ShadowActivity {
    /**
     * The screen is relaunched (by Robolectric's controller, as the system does it); the new window is laid out and takes
     * the focus at once, so its frames come meanwhile (the phone pauses them between frames of its clock: the controller
     * found no laid-out window to give the focus to).
     */
    @Implementation
    @Override
    protected void recreate() {
        ActivityController<?> controller = ReflectionHelpers.getField(this, "controller");
        if (controller == null) {
            super.recreate();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean paused = ShadowChoreographer.isPaused();
            ShadowChoreographer.setPaused(false);
            try {
                controller.recreate();
            } finally {
                ShadowChoreographer.setPaused(paused);
            }
        });
    }
}
