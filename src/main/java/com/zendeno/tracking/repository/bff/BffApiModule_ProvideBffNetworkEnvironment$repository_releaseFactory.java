/*
 * Supplies the BFF API environment to Dagger. get() takes a CommonPreferences from its provider
 * and passes it to the module's provideBffNetworkEnvironment$repository_release. That result is
 * checked for null before it is returned.
 */
package com.zendeno.tracking.repository.bff;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Marks the binding as Singleton-scoped for Dagger. This class holds no cached value itself, so
 * each get() asks the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BffApiModule_ProvideBffNetworkEnvironment$repository_releaseFactory implements Factory<BffApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public BffApiModule_ProvideBffNetworkEnvironment$repository_releaseFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BffApiEnvironment get() {
    return provideBffNetworkEnvironment$repository_release(preferencesProvider.get());
  }

  public static BffApiModule_ProvideBffNetworkEnvironment$repository_releaseFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new BffApiModule_ProvideBffNetworkEnvironment$repository_releaseFactory(preferencesProvider);
  }

  public static BffApiEnvironment provideBffNetworkEnvironment$repository_release(
      CommonPreferences preferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers get either a non-null environment or a failure here.
    return Preconditions.checkNotNullFromProvides(BffApiModule.INSTANCE.provideBffNetworkEnvironment$repository_release(preferences));
  }
}
