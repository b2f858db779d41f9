/*
 * Holds two integer resource identifiers, for a primary and a secondary label.
 */
package app.constants;

public final class IdConstants {
	/** Resource identifier. */
	public static final int primaryLabel = 2131100646;

	/** Resource identifier. */
	public static final int secondaryLabel = 2131100647;
}
