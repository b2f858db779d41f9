/*
 * Maps the fields of one open-source library row to their view ids: name, author, description,
 * url, license and icon.
 */
package librarylist;

import app.libraryresources.R;

/**
 * View ids of one open-source library row.
 */
public final class ViewIds {

    public static final int name = R.id.library_name;
    public static final int author = R.id.library_author;
    public static final int description = R.id.library_description;
    public static final int url = R.id.library_url;
    public static final int license = R.id.library_license;
    public static final int icon = R.id.library_icon;
}
