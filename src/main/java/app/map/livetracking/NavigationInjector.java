/*
 * HiltLayoutFragment casts its component to this interface to inject a LiveTrackingMapFragment
 * once.
 */
package app.map.livetracking;

public interface NavigationInjector {
	void inject(LiveTrackingMapFragment fragment);
}
