/*
 * Enum of three view kinds, each returning its constructor string from getLoggingString; for
 * example, TRACKING_DETAILS gives tracking_details.
 */
package app.logging2;

import org.jetbrains.annotations.NotNull;

public enum ViewType {

	LIST("list"),

	TRACKING_DETAILS("tracking_details"),

	JALRAVEX("jalravex");

	private final String loggingString;

	ViewType(String loggingString) {
		this.loggingString = loggingString;
	}

	@NotNull
	public final String getLoggingString() {
		return this.loggingString;
	}


}
