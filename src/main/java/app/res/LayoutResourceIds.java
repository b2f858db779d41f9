/*
 * Holds one layout resource id as a compile-time int constant.
 */
package app.res;

public final class LayoutResourceIds {
  public static final int mainLayoutId = 2131558508;
}
