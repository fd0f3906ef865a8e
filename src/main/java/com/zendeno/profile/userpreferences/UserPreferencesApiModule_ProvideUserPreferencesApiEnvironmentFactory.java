/*
 * Provides UserPreferencesApiModule.UserPreferencesApiEnvironment. It reads CommonPreferences from
 * the provider on each get() call and passes it to provideUserPreferencesApiEnvironment on the
 * module's INSTANCE. The binding is marked Singleton, and a null result is rejected.
 */
package com.zendeno.profile.userpreferences;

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
public final class UserPreferencesApiModule_ProvideUserPreferencesApiEnvironmentFactory implements Factory<UserPreferencesApiModule.UserPreferencesApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public UserPreferencesApiModule_ProvideUserPreferencesApiEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserPreferencesApiModule.UserPreferencesApiEnvironment get() {
    return provideUserPreferencesApiEnvironment(preferencesProvider.get());
  }

  public static UserPreferencesApiModule_ProvideUserPreferencesApiEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new UserPreferencesApiModule_ProvideUserPreferencesApiEnvironmentFactory(preferencesProvider);
  }

  public static UserPreferencesApiModule.UserPreferencesApiEnvironment provideUserPreferencesApiEnvironment(
      CommonPreferences preferences) {
    // checkNotNullFromProvides throws if the module returns null, so a missing environment fails
    // at injection time instead of reaching a consumer later.
    return Preconditions.checkNotNullFromProvides(UserPreferencesApiModule.INSTANCE.provideUserPreferencesApiEnvironment(preferences));
  }
}
