/*
 * Holds one integer constant for other code to refer to.
 */
package com.google.maps.android.compose;

public final class x4_2 {

  public static final int a = 2131362529;
}
