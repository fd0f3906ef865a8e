/*
 * Supplies ObletiaApiEnvironment to the dependency graph. get() takes a CommonPreferences from its
 * provider and hands it to ObletiaNetworkModule.INSTANCE, and create() and the static provide
 * method let callers build the factory or call the module without an instance.
 */
package com.zendeno.obletia.dagger;

import com.zendeno.preferences.CommonPreferences;
import com.zendeno.obletia.network.ObletiaApiEnvironment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for the singleton ObletiaApiEnvironment; the environment is derived from
 * CommonPreferences by the module, so it reflects preferences read when the singleton is first
 * created.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ObletiaNetworkModule_ProvideObletiaApiEnvironmentFactory implements Factory<ObletiaApiEnvironment> {
  /**
   * Asked once per get() call; the factory stores no preferences or environment of its own.
   */
  private final Provider<CommonPreferences> preferencesProvider;

  public ObletiaNetworkModule_ProvideObletiaApiEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ObletiaApiEnvironment get() {
    // get() does no caching, so each call asks the module again.
    return provideObletiaApiEnvironment(preferencesProvider.get());
  }

  public static ObletiaNetworkModule_ProvideObletiaApiEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new ObletiaNetworkModule_ProvideObletiaApiEnvironmentFactory(preferencesProvider);
  }

  public static ObletiaApiEnvironment provideObletiaApiEnvironment(CommonPreferences preferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // null environment leaves this method.
    return Preconditions.checkNotNullFromProvides(ObletiaNetworkModule.INSTANCE.provideObletiaApiEnvironment(preferences));
  }
}
