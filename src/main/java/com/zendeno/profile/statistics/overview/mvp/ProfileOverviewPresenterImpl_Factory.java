/*
 * Creates ProfileOverviewPresenterImpl objects from a ProfileOverviewModel provider and an
 * EncryptedPreferencesRepository provider, resolving both only when get is called and handing them
 * to newInstance.
 */
package com.zendeno.profile.statistics.overview.mvp;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileOverviewPresenterImpl_Factory implements Factory<ProfileOverviewPresenterImpl> {
  // The model is requested through its ProfileOverviewModel type, so the presenter receives
  // whichever implementation is bound to that type.
  private final Provider<ProfileOverviewModel> modelProvider;

  private final Provider<EncryptedPreferencesRepository> repositoryProvider;

  public ProfileOverviewPresenterImpl_Factory(Provider<ProfileOverviewModel> modelProvider,
      Provider<EncryptedPreferencesRepository> repositoryProvider) {
    this.modelProvider = modelProvider;
    this.repositoryProvider = repositoryProvider;
  }

  // Each call fetches the model first, then the repository, and builds a new presenter; the
  // factory keeps no instance.
  @Override
  public ProfileOverviewPresenterImpl get() {
    return newInstance(modelProvider.get(), repositoryProvider.get());
  }

  public static ProfileOverviewPresenterImpl_Factory create(
      Provider<ProfileOverviewModel> modelProvider,
      Provider<EncryptedPreferencesRepository> repositoryProvider) {
    return new ProfileOverviewPresenterImpl_Factory(modelProvider, repositoryProvider);
  }

  // Builds the presenter directly when both dependencies are already at hand.
  public static ProfileOverviewPresenterImpl newInstance(ProfileOverviewModel model,
      EncryptedPreferencesRepository repository) {
    return new ProfileOverviewPresenterImpl(model, repository);
  }
}
