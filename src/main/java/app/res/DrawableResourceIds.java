/*
 * Holds one drawable resource id as a compile-time int constant.
 */
package app.res;

public final class DrawableResourceIds {
  public static final int primaryDrawableId = 2131689473;
}
