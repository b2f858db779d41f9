package app.ui2;

/** Layout ids of this package's screens, by the names the code uses (only layouts that exist). */
public final class LayoutIds {
    private LayoutIds() {}


}
