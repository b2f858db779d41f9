/*
 * Holds three text resource ids as compile-time int constants.
 */
package app.res;

public final class TextResourceIds {
  public static final int firstTextId = 2131100654;

  public static final int secondTextId = 2131100663;

  public static final int thirdTextId = 2131100673;
}
