/*
 * Holds constant resource ids for a theme, a dialog theme, and the QR scanner's close, torch and
 * corner images.
 */
package resources;

public final class ThemeResIds {
  public static final int themeResId = 2131887182;
  public static final int dialogThemeResId = 2131887837;
  public static final int close = R.drawable.qr_scanner_close;
  public static final int torch = R.drawable.qr_scanner_torch;
  /**
   * All four corner fields point at the same drawable.
   */
  public static final int cornerTopStart = R.drawable.qr_scanner_corner;
  public static final int cornerTopEnd = R.drawable.qr_scanner_corner;
  public static final int cornerBottomStart = R.drawable.qr_scanner_corner;
  public static final int cornerBottomEnd = R.drawable.qr_scanner_corner;
}
