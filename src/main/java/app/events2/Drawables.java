/*
 * Static aliases for drawable resources, each pointing at an R.drawable entry with a drawables_
 * prefix, so callers pick icons such as play, pause or the contact states by short name.
 */
package app.events2;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Drawables {
    private Drawables() {}

    public static final int answeringMachine = R.drawable.drawables_answering_machine;
    public static final int contactKnown = R.drawable.drawables_contact_known;
    public static final int contactUnknown = R.drawable.drawables_contact_unknown;
    public static final int defaultIcon = R.drawable.drawables_default_icon;
    public static final int ic_pause = R.drawable.drawables_ic_pause;
    public static final int ic_play = R.drawable.drawables_ic_play;
    public static final int migrationSuccess = R.drawable.drawables_migration_success;
}
