/*
 * Holds a single integer resource identifier as a public constant.
 */
package app.resources;

public final class ColorIds {
	/** Resource identifier. */
	public static final int primaryColor = 2131100620;
}
