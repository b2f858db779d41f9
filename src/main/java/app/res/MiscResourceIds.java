/*
 * Holds two plain int constants; unlike its siblings, the class is not final.
 */
package app.res;

public class MiscResourceIds {
  public static final int firstId = 0;

  public static final int secondId = 49;
}
