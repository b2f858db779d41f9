package resources;

import app.libraryresources.R;

/**
 * Layout ids of the open-source library list rows.
 */
public final class LayoutRes {

    public static final int libraryItem = R.layout.library_item;
}
