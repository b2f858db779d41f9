package de.zalriza.efa.api.models.boxauth;

public class AuthMethod {
	/**
	 * Authorization methods, e.g. pressing a button or using DTMF.
	 */
	public static enum MethodType {
		UNKNOWN, BUTTON, DTMF;
	}

	private String value;

	@Override
	public String toString() {
		// Nothing shown assigns value, so this can return null.
		return value;
	}

}
