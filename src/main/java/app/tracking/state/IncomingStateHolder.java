/*
 * Keeps one shared TrackingTabState for Direction.Incoming; each call returns that same instance.
 */
package app.tracking.state;

import app.di.Direction;

public abstract class IncomingStateHolder {
	private static final TrackingTabState incomingState = new TrackingTabState(Direction.Incoming);

	public static final TrackingTabState getIncomingState() {
		return incomingState;
	}
}
