/*
 * Four int constants, each set in a static initializer, so they are not compile-time constants:
 * callers read them at run time rather than inlining the values.
 */
package app.resids;

public final class LayoutIds {
  
  public static final int layoutFirst;
  
  static {
    layoutFirst = 2130903041;
  }
  
  public static final int layoutSecond;
  
  static {
    layoutSecond = 2130903042;
  }
  
  public static final int layoutThird;
  
  static {
    layoutThird = 2130903044;
  }
  
  public static final int layoutFourth;
  
  static {
    layoutFourth = 2130903045;
  }
  
}
