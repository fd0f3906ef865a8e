/*
 * BaseHiltFragment casts its component to this interface before injecting an
 * OnboardingWatcherFragment.
 */
package app.fragments2;

public interface FragmentInjector {
	void inject(OnboardingWatcherFragment fragment);
}
