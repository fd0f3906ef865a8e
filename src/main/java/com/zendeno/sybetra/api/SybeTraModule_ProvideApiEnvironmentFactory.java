/*
 * Dagger factory for the SybeTraApiEnvironment binding. It fetches CommonPreferences from its
 * provider and delegates to provideApiEnvironment on SybeTraModule.INSTANCE. The static
 * provideApiEnvironment lets callers skip the provider and pass preferences directly.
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
public final class SybeTraModule_ProvideApiEnvironmentFactory implements Factory<SybeTraApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public SybeTraModule_ProvideApiEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SybeTraApiEnvironment get() {
    // Each call reads preferences again through the provider, so nothing computed earlier is
    // reused here.
    return provideApiEnvironment(preferencesProvider.get());
  }

  public static SybeTraModule_ProvideApiEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new SybeTraModule_ProvideApiEnvironmentFactory(preferencesProvider);
  }

  public static SybeTraApiEnvironment provideApiEnvironment(
      CommonPreferences preferences) {
    // checkNotNullFromProvides turns a null return from the module into an exception. The client
    // and Retrofit factories that take this environment therefore never receive null from this
    // path.
    return Preconditions.checkNotNullFromProvides(SybeTraModule.INSTANCE.provideApiEnvironment(preferences));
  }
}
