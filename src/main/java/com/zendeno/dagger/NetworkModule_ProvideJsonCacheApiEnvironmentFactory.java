/*
 * Yields the JsonCacheApiEnvironment that NetworkModule derives from CommonPreferences. The
 * factory only stores the preferences provider, and nothing is resolved until get(). get() fetches
 * the preferences and routes them through provideJsonCacheApiEnvironment(), so a null from the
 * module raises a NullPointerException instead of reaching consumers.
 */
package com.zendeno.dagger;

import com.zendeno.net.JsonCacheApiEnvironment;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@QualifierMetadata
public final class NetworkModule_ProvideJsonCacheApiEnvironmentFactory implements Factory<JsonCacheApiEnvironment> {
  /**
   * This has the same dependency type as the GlobalApiState factory: both take CommonPreferences.
   */
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public NetworkModule_ProvideJsonCacheApiEnvironmentFactory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public JsonCacheApiEnvironment get() {
    return provideJsonCacheApiEnvironment(commonPreferencesProvider.get());
  }

  public static NetworkModule_ProvideJsonCacheApiEnvironmentFactory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new NetworkModule_ProvideJsonCacheApiEnvironmentFactory(commonPreferencesProvider);
  }

  public static JsonCacheApiEnvironment provideJsonCacheApiEnvironment(
      CommonPreferences commonPreferences) {
    // Any exception thrown by the module method propagates unchanged to the caller of get().
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJsonCacheApiEnvironment(commonPreferences));
  }
}
