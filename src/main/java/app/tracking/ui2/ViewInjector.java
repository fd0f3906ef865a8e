package app.tracking.ui2;

/**
 * Injects dependencies into {@link TrackingListFragment}.
 */
public interface ViewInjector {
	/**
	 * This is called at most once per fragment, from BaseTrackingFragment.inject behind its
	 * injected flag.
	 */
	void inject(TrackingListFragment trackingListFragment);
}
