/*
 * Static setter that assigns the given InMemoryCookieJar to the fragment's bankIdCookieJar field,
 * replacing any previous value.
 */
package app.injection;

import app.bankid2.InMemoryCookieJar;

public abstract class DependencyInjection {
	public static void injectDependency(BankIdAuthenticationFragment bankIdAuthenticationFragment, InMemoryCookieJar inMemoryJar) {
		bankIdAuthenticationFragment.bankIdCookieJar = inMemoryJar;
	}
}
