package encoding2;

import android.util.Range;
import android.util.Size;

import androidx.camera.core.impl.w1_2;

/**
 * Updates settings of a video profile to match a given video resolution.
 */
public class VideoSizeAdjuster {
    /**
     * Updates the given video config so that it matches the target resolution, scaling its bitrate accordingly.
     *
     * @param config     The video profile to adjust.
     * @param resolution The target resolution.
     * @param bitrate    The range the scaled bitrate is clamped to.
     * @return The adjusted video profile.
     */
    public static w1_2.c_2 withAdjustedSize(
            w1_2.c_2 config,
            Size resolution,
            Range<Integer> bitrate) {
        // The computed value only replaces config's bitrate in the result; the range is passed
        // through unchanged.
        int adjustedBitrate = b1.d_2.f(
                config.c(),
                config.b(), config.b(),
                config.f(), config.f(),
                resolution.getWidth(), config.l(),
                resolution.getHeight(), config.h(),
                bitrate);

        // Besides bitrate, width and height, every argument is taken from config.
        return w1_2.c_2.a(
                config.e(),
                config.i(),
                adjustedBitrate,
                config.f(),
                resolution.getWidth(),
                resolution.getHeight(),
                config.j(),
                config.b(),
                config.d(),
                config.g());
    }

    /**
     * Returns the first video profile of the given profiles, or null if there is none.
     */
    public static w1_2.c_2 getFirstVideoProfile(w1_2 profiles) {
        // A null holder and an empty list both yield null, so callers must check.
        if (profiles != null && !profiles.b().isEmpty()) {
            // Only the first profile is used; any others are ignored.
            return (w1_2.c_2) profiles.b().get(0);
        }
        return null;
    }
}
