/*
 * Supplies InAppMessagingEnvironment for Dagger by passing the current CommonPreferences to the
 * module's provideEnvironment method. get resolves the preferences provider on each call and goes
 * through the static provideEnvironment, which rejects a null result. No scope is declared on the
 * class, so every get call runs the module method again.
 */
package com.zendeno.inappmessaging.api;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppMessagingApiModule_ProvideEnvironmentFactory implements Factory<InAppMessagingEnvironment> {
  private final InAppMessagingApiModule module;

  private final Provider<CommonPreferences> preferencesProvider;

  public InAppMessagingApiModule_ProvideEnvironmentFactory(InAppMessagingApiModule module,
      Provider<CommonPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  // The preferences are fetched at call time, so each environment is built from whatever the
  // provider returns at that moment.
  @Override
  public InAppMessagingEnvironment get() {
    return provideEnvironment(module, preferencesProvider.get());
  }

  public static InAppMessagingApiModule_ProvideEnvironmentFactory create(
      InAppMessagingApiModule module, Provider<CommonPreferences> preferencesProvider) {
    return new InAppMessagingApiModule_ProvideEnvironmentFactory(module, preferencesProvider);
  }

  public static InAppMessagingEnvironment provideEnvironment(InAppMessagingApiModule instance,
      CommonPreferences preferences) {
    // checkNotNullFromProvides throws if the module returns null, so a missing environment fails
    // at injection instead of inside a consumer later.
    return Preconditions.checkNotNullFromProvides(instance.provideEnvironment(preferences));
  }
}
