/*
 * Keeps one shared TrackingListState, built from false and an empty map, and hands it to every
 * caller.
 */
package app.tracking.state;

import collections.MapFactory;

public abstract class DefaultStateHolder {
	private static final TrackingListState defaultState = new TrackingListState(false, MapFactory.emptyMap());

	public static final TrackingListState getDefaultState() {
		return defaultState;
	}
}
