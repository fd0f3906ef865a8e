package app.fragments;

/**
 * Injects the fields of a PelveTraVisualizerFragment.
 */
public interface FragmentTwoInjector {
	void injectFragment(PelveTraVisualizerFragment pelveTraVisualizerFragment);
}
