/*
 * Holds two dimension resource ids as compile-time int constants.
 */
package app.settings.ui;

public final class DimenResourceIds {
  public static final int paddingDimenId = 2131166248;

  public static final int marginDimenId = 2131166255;
}
