package de.zalriza.efa.api.models.wlanconfiguration;

public enum FrequencyBand {

	/**
	 * Unknown frequency band
	 */
	BAND_UNKNOWN("unknown", -1),

	/**
	 * 2.4 GHz frequency band
	 */
	BAND_2_GHZ("2400", Integer.parseInt("2400")),

	/**
	 * 5 GHz frequency band
	 */
	BAND_5_GHZ("5000", Integer.parseInt("5000")),

	/**
	 * 6 GHz frequency band
	 */
    BAND_6_GHZ("6000", Integer.parseInt("6000"));

	/**
	 * Int value of frequency band
	 */
	private final int intEncoding;

	/**
	 * String encoding of the frequency band
	 */
	private final String encoding;

	/**
	 * The int is kept apart from the string so BAND_UNKNOWN can carry -1.
	 */
	FrequencyBand(final String encoding, final int iEncoding) {

		this.intEncoding = iEncoding;
		this.encoding = encoding;
	}

	/**
	 * Null or any unmatched string gives BAND_UNKNOWN, never null. Matching is exact and
	 * case-sensitive.
	 */
	public static FrequencyBand fromString(String frequencyBandString) {

		if (frequencyBandString == null) {
			return BAND_UNKNOWN;
		}

		return switch (frequencyBandString) {
			case "2400" -> BAND_2_GHZ;
			case "5000" -> BAND_5_GHZ;
			case "6000" -> BAND_6_GHZ;
			default -> BAND_UNKNOWN;
		};
	}

	/**
	 * Gives -1 for BAND_UNKNOWN, so callers must check for that before using it as a frequency.
	 */
	public int toInt() {

		return intEncoding;
	}

	@Override
	public String toString() {

		return encoding;
	}
}
