/*
 * Derives the BankIdEnvironment from CommonPreferences. get() resolves the preferences, and the
 * static provide method passes them to the BankIdNetworkModule singleton, rejecting a null result.
 * The factory keeps no result, so each get() asks the module again with the preferences object the
 * provider returns at that moment.
 */
package com.zendeno.bankid.authentication;

import com.zendeno.bankid.api.BankIdEnvironment;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIdNetworkModule_ProvideBankIdNetworkEnvironment$bankid_releaseFactory implements Factory<BankIdEnvironment> {
  // The only input. Whatever the module reads from these preferences decides which environment is
  // produced.
  private final Provider<CommonPreferences> preferencesProvider;

  public BankIdNetworkModule_ProvideBankIdNetworkEnvironment$bankid_releaseFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BankIdEnvironment get() {
    return provideBankIdNetworkEnvironment$bankid_release(preferencesProvider.get());
  }

  public static BankIdNetworkModule_ProvideBankIdNetworkEnvironment$bankid_releaseFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new BankIdNetworkModule_ProvideBankIdNetworkEnvironment$bankid_releaseFactory(preferencesProvider);
  }

  public static BankIdEnvironment provideBankIdNetworkEnvironment$bankid_release(
      CommonPreferences preferences) {
    // If the module returns null, checkNotNullFromProvides throws here, so the null never reaches
    // any consumer of the environment.
    return Preconditions.checkNotNullFromProvides(BankIdNetworkModule.INSTANCE.provideBankIdNetworkEnvironment$bankid_release(preferences));
  }
}
