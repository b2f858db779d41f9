/*
 * One int constant set in a static initializer, so references to it are not inlined at compile
 * time.
 */
package app.resids;

public final class StringIds {
  
  public static final int stringId;
  
  static {
    stringId = 2131755041;
  }
  
}
