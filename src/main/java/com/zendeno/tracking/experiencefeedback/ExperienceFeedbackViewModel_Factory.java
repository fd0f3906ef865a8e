/*
 * Builds ExperienceFeedbackViewModel instances for Hilt's view model map from eight dependencies.
 * create() receives one Provider per dependency. Each get() then takes a current value from every
 * provider and passes them, in constructor order, to newInstance, which calls the view model
 * constructor. No scope is recorded, so every get() yields a new view model, and the Context
 * argument is the one bound as the application context.
 */
package com.zendeno.tracking.experiencefeedback;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.experiencefeedback.repository.ExperienceFeedbackPreferences;
import com.zendeno.tracking.experiencefeedback.repository.ExperienceFeedbackRepository;
import com.zendeno.work.ZendeNoJobStarter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ExperienceFeedbackViewModel_Factory implements Factory<ExperienceFeedbackViewModel> {
  // Providers are stored rather than their values, so no dependency is looked up until get() runs,
  // not when the factory is built.
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ExperienceFeedbackPreferences> experienceFeedbackPreferencesProvider;

  private final Provider<ExperienceFeedbackRepository> repositoryProvider;

  private final Provider<ZendeNoJobStarter> jobStarterProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  // Parameter order matches create(), newInstance and the view model constructor; the component
  // reaches this through create().
  public ExperienceFeedbackViewModel_Factory(
      Provider<CommonPreferences> commonPreferencesProvider, Provider<Context> contextProvider,
      Provider<ExperienceFeedbackPreferences> experienceFeedbackPreferencesProvider,
      Provider<ExperienceFeedbackRepository> repositoryProvider,
      Provider<ZendeNoJobStarter> jobStarterProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.contextProvider = contextProvider;
    this.experienceFeedbackPreferencesProvider = experienceFeedbackPreferencesProvider;
    this.repositoryProvider = repositoryProvider;
    this.jobStarterProvider = jobStarterProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  // Resolves all eight providers left to right on every call, so each view model gets whatever the
  // providers return at that moment. A provider that throws stops construction before the
  // constructor runs.
  @Override
  public ExperienceFeedbackViewModel get() {
    return newInstance(commonPreferencesProvider.get(), contextProvider.get(), experienceFeedbackPreferencesProvider.get(), repositoryProvider.get(), jobStarterProvider.get(), remoteConfigRepositoryProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get());
  }

  // Static entry point the component uses to obtain this factory; it only stores the providers and
  // resolves nothing yet.
  public static ExperienceFeedbackViewModel_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider, Provider<Context> contextProvider,
      Provider<ExperienceFeedbackPreferences> experienceFeedbackPreferencesProvider,
      Provider<ExperienceFeedbackRepository> repositoryProvider,
      Provider<ZendeNoJobStarter> jobStarterProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new ExperienceFeedbackViewModel_Factory(commonPreferencesProvider, contextProvider, experienceFeedbackPreferencesProvider, repositoryProvider, jobStarterProvider, remoteConfigRepositoryProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider);
  }

  // Calls the constructor directly with already resolved values, so a caller holding concrete
  // objects can build the view model without providers; parameter order here must match the
  // constructor's.
  public static ExperienceFeedbackViewModel newInstance(CommonPreferences commonPreferences,
      Context context, ExperienceFeedbackPreferences experienceFeedbackPreferences,
      ExperienceFeedbackRepository repository, ZendeNoJobStarter jobStarter,
      RemoteConfigRepository remoteConfigRepository, PreferencesRepository preferencesRepository,
      FeatureToggleRepository featureToggleRepository) {
    return new ExperienceFeedbackViewModel(commonPreferences, context, experienceFeedbackPreferences, repository, jobStarter, remoteConfigRepository, preferencesRepository, featureToggleRepository);
  }
}
