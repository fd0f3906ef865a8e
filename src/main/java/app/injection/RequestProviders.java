/*
 * Static provider that builds a BusyHoursRepository from a config, an InMemoryCookieJar and a
 * CallbackRedirectInterceptor.
 */
package app.injection;

import app.bankid2.CallbackRedirectInterceptor;
import app.bankid2.InMemoryCookieJar;
import ca0.BusyHoursRepository;
import x50.ModuleProvider;
import x50.ProvisionChecks;

public abstract class RequestProviders implements ModuleProvider {
	public static BusyHoursRepository provideRequest(
		BusyHoursRepository.Config config,
		InMemoryCookieJar inMemoryCookieJar,
		CallbackRedirectInterceptor callbackRedirectInterceptor
	) {
		// Delegates to the module singleton's provideOkHttpClient and returns its result only
		// after passing it through ProvisionChecks.checkProvided.
		return ProvisionChecks.checkProvided(BankIdModule.INSTANCE.provideOkHttpClient(config, inMemoryCookieJar, callbackRedirectInterceptor));
	}
}
