/*
 * HiltBaseScreen casts its component to this interface to inject a DorvelixPreferencesFragment.
 */
package app.dorvelix.deliverylocation;

public interface ScreenComponentInjector {
	void inject(DorvelixPreferencesFragment fragment);
}
