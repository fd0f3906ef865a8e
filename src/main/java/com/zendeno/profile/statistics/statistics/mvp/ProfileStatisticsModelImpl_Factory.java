/*
 * Builds ProfileStatisticsModelImpl for the fragment-scoped Hilt graph. get() takes one
 * ProfileStatisticsRepository, one CommonPreferences and one PreferencesRepository from the three
 * providers and passes them, in that order, to the constructor through newInstance. create only
 * wraps the given providers in a new factory, and newInstance lets a caller that already holds the
 * three dependencies build the model directly. The factory keeps no instance itself, so each get()
 * call constructs a new model.
 */
package com.zendeno.profile.statistics.statistics.mvp;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.statistics.repository.ProfileStatisticsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
public final class ProfileStatisticsModelImpl_Factory implements Factory<ProfileStatisticsModelImpl> {
  private final Provider<ProfileStatisticsRepository> repositoryProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public ProfileStatisticsModelImpl_Factory(
      Provider<ProfileStatisticsRepository> repositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public ProfileStatisticsModelImpl get() {
    // Providers are read here, at call time, not in create or the constructor. A provider that
    // fails therefore raises its error only when get() is called.
    return newInstance(repositoryProvider.get(), preferencesProvider.get(), preferencesRepositoryProvider.get());
  }

  public static ProfileStatisticsModelImpl_Factory create(
      Provider<ProfileStatisticsRepository> repositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new ProfileStatisticsModelImpl_Factory(repositoryProvider, preferencesProvider, preferencesRepositoryProvider);
  }

  public static ProfileStatisticsModelImpl newInstance(ProfileStatisticsRepository repository,
      CommonPreferences preferences, PreferencesRepository preferencesRepository) {
    return new ProfileStatisticsModelImpl(repository, preferences, preferencesRepository);
  }
}
