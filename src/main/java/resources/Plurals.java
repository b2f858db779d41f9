package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Plurals {
    private Plurals() {}

    public static final int room_entries = R.plurals.plurals_room_entries;
}
