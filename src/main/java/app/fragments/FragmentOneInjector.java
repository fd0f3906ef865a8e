package app.fragments;

/**
 * Injects the fields of a PelveTraManagerFragment.
 */
public interface FragmentOneInjector {
	void injectFragment(PelveTraManagerFragment pelveTraManagerFragment);
}
