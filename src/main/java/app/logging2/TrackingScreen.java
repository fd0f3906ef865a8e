/*
 * Enum with two constants, TrackingDetails and TrackingList, and no fields.
 */
package app.logging2;

public enum TrackingScreen {
	TrackingDetails,
	TrackingList;

}
