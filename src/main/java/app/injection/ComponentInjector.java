/*
 * Single callback that fills the fields of a BankIdAuthenticationFragment.
 */
package app.injection;

public interface ComponentInjector {
	void inject(BankIdAuthenticationFragment bankIdAuthenticationFragment);
}
