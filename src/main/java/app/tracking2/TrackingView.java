/*
 * Three tracking views, each tied to a fixed lowercase string returned by getValue.
 */
package app.tracking2;

public enum TrackingView {
	Link("link"),
	List("list"),
	TrackingDetails("tracking_details");
	
	private final String value;
	
	TrackingView(String value) {
		this.value = value;
	}
	
	public final String getValue() {
		return value;
	}
}
