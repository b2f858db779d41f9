/*
 * Holds four color resource ids as public compile-time int constants.
 */
package app.settings.ui;

public final class ColorResourceIds {
  public static final int firstColorId = 2131100619;

  public static final int secondColorId = 2131100649;

  public static final int thirdColorId = 2131100651;

  public static final int fourthColorId = 2131100743;
}
