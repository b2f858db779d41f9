package res;

/** Resource ids of this package's screens, by the names the code uses. */
public final class InstallationAnimationResIds {
    private InstallationAnimationResIds() {}

    public static final int hintsAnimation = R.raw.installation_hints;
    public static final int completionAnimation = R.raw.thermostat_completion;
}
