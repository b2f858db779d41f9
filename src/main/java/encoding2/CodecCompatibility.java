/*
 * Static tables relate integer profiles and levels, keyed by values read from e0_2 objects, and
 * hold integer limits per mime type; all of them are filled once in the static block.
 * getCompatibleProfiles and getCompatibleLevels look up the sets for period.a() and period.b().
 * isCompatible tests a config's profile b() and level g() against those same sets. The two mapping
 * methods translate values through the default maps. Missed lookups give -1, an empty set or
 * false, except in the mapping methods, which have no fallback.
 */
package encoding2;

import a0.e0_2;

import androidx.camera.core.impl.w1_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import pool.h_2;

/**
 * Class for holding compatibility information for video formats across different video encoders.
 */
public class CodecCompatibility {
    /**
     * Keyed by a target's a() value; each set lists the profile values it accepts.
     */
    public static final Map<Integer, Set<Integer>> profileCompatibility = new HashMap<>();
    /**
     * Keyed by a target's b() value; each set lists the level values it accepts.
     */
    public static final Map<Integer, Set<Integer>> levelCompatibility = new HashMap<>();
    public static final Map<Integer, Integer> profileDefaults = new HashMap<>();
    public static final Map<Integer, Integer> levelDefaults = new HashMap<>();
    /**
     * Maps a mime type to a table from e0_2 key to an integer limit, and is read only through
     * getLimit.
     */
    private static final Map<String, Map<e0_2, Integer>> profileLimits = new HashMap<>();

    /**
     * Returns -1 when either the mime type or the key is absent; e.g. ("video/hevc", e0_2.g) gives
     * 4096, but ("video/dolby-vision", e0_2.d) gives -1.
     */
    public static int getLimit(String mime, e0_2 holiday) {
        Map<e0_2, Integer> periodMap = profileLimits.get(mime);
        Integer limit;
        if (periodMap == null || (limit = periodMap.get(holiday)) == null) {
            return -1;
        } else {
            return limit;
        }
    }

    /**
     * Returns the stored set itself, not a copy, so any change a caller makes alters the table; an
     * unknown a() yields an immutable empty set.
     */
    public static Set<Integer> getCompatibleProfiles(e0_2 period) {
        Set<Integer> profileSet = profileCompatibility.get(period.a());
        if (profileSet == null) {
            return Collections.emptySet();
        } else {
            return profileSet;
        }
    }

    public static Set<Integer> getCompatibleLevels(e0_2 period) {
        Set<Integer> levelSet = levelCompatibility.get(period.b());
        if (levelSet == null) {
            return Collections.emptySet();
        } else {
            return levelSet;
        }
    }

    /**
     * A missing entry for target.a() counts as incompatible rather than as an error.
     */
    private static boolean isProfileCompatible(int profile, e0_2 target) {
        Set<Integer> compatibleProfiles = profileCompatibility.get(target.a());
        return compatibleProfiles != null && compatibleProfiles.contains(profile);
    }

    private static boolean isLevelCompatible(int level, e0_2 period) {
        Set<Integer> compatibleLevels = levelCompatibility.get(period.b());
        return compatibleLevels != null && compatibleLevels.contains(level);
    }

    /**
     * Both checks must pass; e.g. profile 8 passes against a target whose a() is 0, whose set is
     * {8, 10}, but fails against one whose a() is 10.
     */
    public static boolean isCompatible(w1_2.c_2 config, e0_2 holiday) {
        return isProfileCompatible(config.b(), holiday) && isLevelCompatible(config.g(), holiday);
    }

    /**
     * h_2.a receives whether the key exists; if it returns anyway, the missing value makes
     * requireNonNull throw NullPointerException.
     */
    public static int getMappedProfile(int value) {
        h_2.a(profileDefaults.containsKey(value));
        Integer mapped = profileDefaults.get(value);
        Objects.requireNonNull(mapped);
        return mapped;
    }

    public static int getMappedLevel(int value) {
        h_2.a(levelDefaults.containsKey(value));
        Integer mapped = levelDefaults.get(value);
        Objects.requireNonNull(mapped);
        return mapped;
    }

    static {
        // Profile compatibility
        profileCompatibility.put(8, new HashSet<>(Collections.singletonList(8)));
        profileCompatibility.put(10, new HashSet<>(Collections.singletonList(10)));
        // Key 0 accepts profiles 8 and 10, while keys 8 and 10 each accept only themselves.
        profileCompatibility.put(0, new HashSet<>(Arrays.asList(8, 10)));

        // Level compatibility
        levelCompatibility.put(0, new HashSet<>(Arrays.asList(0, 1, 2, 3, 4)));
        levelCompatibility.put(1, new HashSet<>(Collections.singletonList(0)));
        levelCompatibility.put(2, new HashSet<>(Arrays.asList(1, 2, 3, 4)));
        levelCompatibility.put(3, new HashSet<>(Collections.singletonList(1)));
        levelCompatibility.put(4, new HashSet<>(Collections.singletonList(2)));
        levelCompatibility.put(5, new HashSet<>(Collections.singletonList(3)));
        levelCompatibility.put(6, new HashSet<>(Collections.singletonList(4)));

        // Profile defaults
        profileDefaults.put(8, 8);
        profileDefaults.put(10, 10);

        // Level defaults
        levelDefaults.put(0, 1);
        levelDefaults.put(1, 3);
        levelDefaults.put(2, 4);
        levelDefaults.put(3, 5);
        levelDefaults.put(4, 6);

        // The hevc and av01 tables hold identical values, vp9 differs only at e0_2.f (4) and
        // e0_2.h (16384), and dolby-vision has only the e0_2.i and e0_2.j keys.
        Map<e0_2, Integer> hevcLimits = new HashMap<>();
        hevcLimits.put(e0_2.d, 1);
        hevcLimits.put(e0_2.f, 2);
        hevcLimits.put(e0_2.g, 4096);
        hevcLimits.put(e0_2.h, 8192);
        Map<e0_2, Integer> av1Limits = new HashMap<>();
        av1Limits.put(e0_2.d, 1);
        av1Limits.put(e0_2.f, 2);
        av1Limits.put(e0_2.g, 4096);
        av1Limits.put(e0_2.h, 8192);
        Map<e0_2, Integer> vp9Limits = new HashMap<>();
        vp9Limits.put(e0_2.d, 1);
        vp9Limits.put(e0_2.f, 4);
        vp9Limits.put(e0_2.g, 4096);
        vp9Limits.put(e0_2.h, 16384);
        Map<e0_2, Integer> dolbyLimits = new HashMap<>();
        dolbyLimits.put(e0_2.i, 256);
        dolbyLimits.put(e0_2.j, 512);
        // Lookups in getLimit match these mime strings exactly, including case.
        profileLimits.put("video/hevc", hevcLimits);
        profileLimits.put("video/av01", av1Limits);
        profileLimits.put("video/x-vnd.on2.vp9", vp9Limits);
        profileLimits.put("video/dolby-vision", dolbyLimits);
    }
}
