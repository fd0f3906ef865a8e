/*
 * Two connection failure kinds, each tied to a fixed lowercase string returned by getValue.
 */
package app.tracking2;

public enum ConnectionError {
	NoConnection("no connection"),
	Error("error");
	
	private final String value;
	
	ConnectionError(String value) {
		this.value = value;
	}
	
	public final String getValue() {
		return value;
	}
}
