/*
 * Holds two style resource ids as compile-time int constants.
 */
package app.settings.ui;

public final class StyleResourceIds {
  public static final int defaultStyleId = 2131558443;

  public static final int accentStyleId = 2131558623;
}
