/*
 * Models the states of the box authorization process. get turns a state name in any case into a
 * constant, and toString gives the lowercase form, so "Authenticated" becomes AUTHENTICATED and
 * prints as "authenticated".
 */
package de.zalriza.efa.api.models.boxauth;

import app.net.Preconditions;

import java.util.Locale;

public enum AuthState {
	DISABLED,

	WAITINGFORAUTH,

	ANOTHERAUTHPROCESS,

	AUTHENTICATED,

	STOPPED,

	BLOCKED,

	FAILURE;

	public static AuthState get(String value) {
		Preconditions.checkNotEmpty(value, "value");
		// A name that matches no constant makes valueOf throw IllegalArgumentException.
		return AuthState.valueOf(value.toUpperCase(Locale.ROOT));
	}

	/**
	 * Whether the state belongs to a pending or completed second-factor authentication.
	 */
	public boolean isInSecondFactorAuth() {
		return (this == WAITINGFORAUTH || this == AUTHENTICATED);
	}

	@Override
	public String toString() {
		return super.toString().toLowerCase();
	}
}
