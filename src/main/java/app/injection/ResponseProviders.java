/*
 * Static provider turning a BusyHoursRepository into a BusyHoursUseCase via the module singleton's
 * provideRetrofit, with the result passed through ProvisionChecks.checkProvided.
 */
package app.injection;

import ca0.BusyHoursRepository;
import eb0.BusyHoursUseCase;
import x50.ModuleProvider;
import x50.ProvisionChecks;

public abstract class ResponseProviders implements ModuleProvider {
	public static BusyHoursUseCase provideResponse(BusyHoursRepository busyHoursRepository) {
		return ProvisionChecks.checkProvided(BankIdModule.INSTANCE.provideRetrofit(busyHoursRepository));
	}
}
