package resources;

/**
 * Holds integer resource ids for the main theme and the dialog theme.
 */
public final class ThemeResIds {
  public static final int themeResId = 2131887182;
  public static final int dialogThemeResId = 2131887837;
}
