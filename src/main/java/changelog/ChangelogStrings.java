package changelog;

import de.zalriza.android.smarthome.R;

/**
 * String resource ids of the changelog page.
 */
public final class ChangelogStrings {

    public static final int versionHeading = R.string.changelog_version_heading;
}
