/*
 * Supplies the SysaLorApiEnvironment by calling SysaLorApiModule.INSTANCE with the
 * CommonPreferences taken from its provider. get() resolves the preferences on each call and
 * passes them to the static provideSysaLorEnvironment, which rejects a null result from the
 * module.
 */
package com.zendeno.sysalor.api;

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
public final class SysaLorApiModule_ProvideSysaLorEnvironmentFactory implements Factory<SysaLorApiEnvironment> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public SysaLorApiModule_ProvideSysaLorEnvironmentFactory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public SysaLorApiEnvironment get() {
    return provideSysaLorEnvironment(commonPreferencesProvider.get());
  }

  public static SysaLorApiModule_ProvideSysaLorEnvironmentFactory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new SysaLorApiModule_ProvideSysaLorEnvironmentFactory(commonPreferencesProvider);
  }

  public static SysaLorApiEnvironment provideSysaLorEnvironment(
      CommonPreferences commonPreferences) {
    // checkNotNullFromProvides throws if the module method returns null, so consumers of the
    // environment never receive null from this path.
    return Preconditions.checkNotNullFromProvides(SysaLorApiModule.INSTANCE.provideSysaLorEnvironment(commonPreferences));
  }
}
