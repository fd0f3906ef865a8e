/*
 * Four service location kinds, each tied to a fixed lowercase string with no spaces, returned by
 * getValue.
 */
package app.tracking2;

public enum ServiceLocationType {
	Depot("depot"),
	ServicePoint("servicepoint"),
	Home("home"),
	JalleVan("jallevan");
	
	private final String value;
	
	ServiceLocationType(String value) {
		this.value = value;
	}
	
	public final String getValue() {
		return value;
	}
}
