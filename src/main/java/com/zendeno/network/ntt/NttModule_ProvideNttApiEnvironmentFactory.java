/*
 * Turns the shared CommonPreferences into an NttApiEnvironment by delegating to the provider
 * method on the NttModule singleton instance. Preferences are taken from their provider on every
 * get(), and each call returns whatever the module method builds, with no caching here.
 */
package com.zendeno.network.ntt;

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
public final class NttModule_ProvideNttApiEnvironmentFactory implements Factory<NttApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public NttModule_ProvideNttApiEnvironmentFactory(Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NttApiEnvironment get() {
    return provideNttApiEnvironment(preferencesProvider.get());
  }

  public static NttModule_ProvideNttApiEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new NttModule_ProvideNttApiEnvironmentFactory(preferencesProvider);
  }

  public static NttApiEnvironment provideNttApiEnvironment(CommonPreferences preferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null environment from this path.
    return Preconditions.checkNotNullFromProvides(NttModule.INSTANCE.provideNttApiEnvironment(preferences));
  }
}
