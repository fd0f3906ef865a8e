/*
 * Enum of INITIAL and RESCHEDULE, each carrying the fixed string that getLoggingString returns,
 * such as reschedule for RESCHEDULE.
 */
package app.logging2;

import org.jetbrains.annotations.NotNull;

public enum ScheduleType {

	INITIAL("initial"),

	RESCHEDULE("reschedule");

	private final String loggingString;

	 ScheduleType(String loggingString) {
		this.loggingString = loggingString;
	}

	@NotNull
	public final String getLoggingString() {
		return this.loggingString;
	}
}
