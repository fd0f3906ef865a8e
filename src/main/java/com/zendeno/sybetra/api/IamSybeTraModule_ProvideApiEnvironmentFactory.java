/*
 * Dagger factory for the IamSybeTraApiEnvironment binding. It reads CommonPreferences from its
 * provider and delegates to provideApiEnvironment on the singleton IamSybeTraModule.INSTANCE. The
 * static provideApiEnvironment can also be called directly with a preferences object.
 */
package com.zendeno.sybetra.api;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IamSybeTraModule_ProvideApiEnvironmentFactory implements Factory<IamSybeTraApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public IamSybeTraModule_ProvideApiEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IamSybeTraApiEnvironment get() {
    // Asks the provider for preferences on every call, so the environment is computed again each
    // time unless the component caches this binding.
    return provideApiEnvironment(preferencesProvider.get());
  }

  public static IamSybeTraModule_ProvideApiEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new IamSybeTraModule_ProvideApiEnvironmentFactory(preferencesProvider);
  }

  public static IamSybeTraApiEnvironment provideApiEnvironment(
      CommonPreferences preferences) {
    // checkNotNullFromProvides throws if the module method returns null. A missing environment
    // therefore fails here, at injection time, instead of reaching the client or Retrofit builders
    // that take it.
    return Preconditions.checkNotNullFromProvides(IamSybeTraModule.INSTANCE.provideApiEnvironment(preferences));
  }
}
