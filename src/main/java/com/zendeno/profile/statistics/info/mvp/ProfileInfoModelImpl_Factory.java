/*
 * Builds ProfileInfoModelImpl objects from a ProfileStatisticsRepository provider. get() asks the
 * provider for a repository and passes it to newInstance, which calls the constructor, so every
 * get() call makes a new model.
 */
package com.zendeno.profile.statistics.info.mvp;

import com.zendeno.profile.statistics.repository.ProfileStatisticsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The FragmentScoped metadata only records the binding's scope. Nothing in this class caches the
 * model it builds.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileInfoModelImpl_Factory implements Factory<ProfileInfoModelImpl> {
  private final Provider<ProfileStatisticsRepository> repositoryProvider;

  public ProfileInfoModelImpl_Factory(Provider<ProfileStatisticsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileInfoModelImpl get() {
    return newInstance(repositoryProvider.get());
  }

  public static ProfileInfoModelImpl_Factory create(
      Provider<ProfileStatisticsRepository> repositoryProvider) {
    return new ProfileInfoModelImpl_Factory(repositoryProvider);
  }

  public static ProfileInfoModelImpl newInstance(ProfileStatisticsRepository repository) {
    return new ProfileInfoModelImpl(repository);
  }
}
