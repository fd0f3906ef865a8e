/*
 * Static provider deriving a BankIdEnvironment from a SettingsStore via the module singleton's
 * provideEnvironment, with the result passed through ProvisionChecks.checkProvided.
 */
package app.injection;

import app.bankid2.BankIdEnvironment;
import app.settings3.SettingsStore;
import x50.ModuleProvider;
import x50.ProvisionChecks;

public abstract class ServiceProviders implements ModuleProvider {
	public static BankIdEnvironment provideService(SettingsStore settingsStore) {
		return ProvisionChecks.checkProvided(BankIdModule.INSTANCE.provideEnvironment(settingsStore));
	}
}
