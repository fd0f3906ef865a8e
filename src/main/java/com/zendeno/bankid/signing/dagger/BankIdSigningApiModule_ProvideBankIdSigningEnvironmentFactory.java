/*
 * Supplies a BankIdSigningSybeTraApiEnvironment to Dagger. It reads CommonPreferences from its
 * provider and passes them to BankIdSigningApiModule.INSTANCE.provideBankIdSigningEnvironment,
 * then null-checks the result before handing it back.
 */
package com.zendeno.bankid.signing.dagger;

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
public final class BankIdSigningApiModule_ProvideBankIdSigningEnvironmentFactory implements Factory<BankIdSigningSybeTraApiEnvironment> {
  // The preferences are only fetched when get() runs, not when the factory is built.
  private final Provider<CommonPreferences> preferencesProvider;

  public BankIdSigningApiModule_ProvideBankIdSigningEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BankIdSigningSybeTraApiEnvironment get() {
    // Nothing is cached here, so every call reads the preferences provider and runs the module
    // method again.
    return provideBankIdSigningEnvironment(preferencesProvider.get());
  }

  public static BankIdSigningApiModule_ProvideBankIdSigningEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new BankIdSigningApiModule_ProvideBankIdSigningEnvironmentFactory(preferencesProvider);
  }

  public static BankIdSigningSybeTraApiEnvironment provideBankIdSigningEnvironment(
      CommonPreferences preferences) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // never receives a null environment.
    return Preconditions.checkNotNullFromProvides(BankIdSigningApiModule.INSTANCE.provideBankIdSigningEnvironment(preferences));
  }
}
