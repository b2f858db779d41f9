/*
 * Gives the installation flow's illustration drawables code-facing names: adaptation, mount and
 * success, plus a pair of troubleshooting steps.
 */
package app.installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class InstallationIcons {
    private InstallationIcons() {}

    public static final int adaptationIllustration = R.drawable.installation_icons_adaptation_illustration;
    public static final int mountIllustration = R.drawable.installation_icons_mount_illustration;
    public static final int successIllustration = R.drawable.installation_icons_success_illustration;
    /**
     * The troubleshooting illustrations come as a numbered pair, step 1 then step 2.
     */
    public static final int troubleshootingStep1Illustration = R.drawable.installation_icons_troubleshooting_step1_illustration;
    public static final int troubleshootingStep2Illustration = R.drawable.installation_icons_troubleshooting_step2_illustration;
}
