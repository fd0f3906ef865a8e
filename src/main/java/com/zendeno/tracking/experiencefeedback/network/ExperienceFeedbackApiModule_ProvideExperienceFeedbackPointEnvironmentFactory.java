/*
 * Supplies the ExperienceFeedbackApiEnvironment, which ExperienceFeedbackApiModule derives from
 * CommonPreferences. Both the OkHttp client factory and the Retrofit factory in this package take
 * it as input. get() reads the preferences provider and delegates; a null result throws.
 */
package com.zendeno.tracking.experiencefeedback.network;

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
public final class ExperienceFeedbackApiModule_ProvideExperienceFeedbackPointEnvironmentFactory implements Factory<ExperienceFeedbackApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public ExperienceFeedbackApiModule_ProvideExperienceFeedbackPointEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ExperienceFeedbackApiEnvironment get() {
    // Preferences are read when get() runs. If the component caches this singleton-scoped binding,
    // later preference changes do not reach an environment that has already been built.
    return provideExperienceFeedbackPointEnvironment(preferencesProvider.get());
  }

  public static ExperienceFeedbackApiModule_ProvideExperienceFeedbackPointEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new ExperienceFeedbackApiModule_ProvideExperienceFeedbackPointEnvironmentFactory(preferencesProvider);
  }

  public static ExperienceFeedbackApiEnvironment provideExperienceFeedbackPointEnvironment(
      CommonPreferences preferences) {
    // A null environment from the module throws NullPointerException here, before any client or
    // Retrofit instance is built from it.
    return Preconditions.checkNotNullFromProvides(ExperienceFeedbackApiModule.INSTANCE.provideExperienceFeedbackPointEnvironment(preferences));
  }
}
