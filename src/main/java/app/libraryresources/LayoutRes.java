package app.libraryresources;

/**
 * Layout ids of the open-source library list.
 */
public final class LayoutRes {

    public static final int libraryListLayout = R.layout.library_list;
}
