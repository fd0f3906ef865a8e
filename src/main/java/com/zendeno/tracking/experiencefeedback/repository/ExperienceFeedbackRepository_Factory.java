/*
 * Supplies ExperienceFeedbackRepository objects to Dagger by collecting four dependencies from
 * providers and handing them to the repository constructor. get() resolves the providers in the
 * order preferences, database manager, user data repository, API service, then forwards the
 * results to newInstance. create() only wraps the four providers in a factory and resolves none of
 * them.
 */
package com.zendeno.tracking.experiencefeedback.repository;

import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.experiencefeedback.network.ExperienceFeedbackApiService;
import com.zendeno.tracking.repository.TrackingUserDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope tag asks the component for one instance per application component; the
 * factory does not enforce this itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ExperienceFeedbackRepository_Factory implements Factory<ExperienceFeedbackRepository> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<ExperienceFeedbackDbManager> dbManagerProvider;

  private final Provider<TrackingUserDataRepository> userDataRepositoryProvider;

  private final Provider<ExperienceFeedbackApiService> apiServiceProvider;

  public ExperienceFeedbackRepository_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<ExperienceFeedbackDbManager> dbManagerProvider,
      Provider<TrackingUserDataRepository> userDataRepositoryProvider,
      Provider<ExperienceFeedbackApiService> apiServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ExperienceFeedbackRepository get() {
    // Providers are resolved left to right, so if an earlier one throws, the later ones are never
    // queried; without component caching, each call returns a new repository.
    return newInstance(preferencesProvider.get(), dbManagerProvider.get(), userDataRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static ExperienceFeedbackRepository_Factory create(
      Provider<CommonPreferences> preferencesProvider,
      Provider<ExperienceFeedbackDbManager> dbManagerProvider,
      Provider<TrackingUserDataRepository> userDataRepositoryProvider,
      Provider<ExperienceFeedbackApiService> apiServiceProvider) {
    return new ExperienceFeedbackRepository_Factory(preferencesProvider, dbManagerProvider, userDataRepositoryProvider, apiServiceProvider);
  }

  public static ExperienceFeedbackRepository newInstance(CommonPreferences preferences,
      ExperienceFeedbackDbManager dbManager, TrackingUserDataRepository userDataRepository,
      ExperienceFeedbackApiService apiService) {
    // Static, so code that already holds the four objects can build a repository directly,
    // skipping the providers.
    return new ExperienceFeedbackRepository(preferences, dbManager, userDataRepository, apiService);
  }
}
