/*
 * Builds IamTestPresenterImpl from a model and an encrypted preferences repository, each supplied
 * by a provider. get() resolves both providers and hands them to newInstance. create() stores the
 * providers without calling them, so dependencies are fetched only at get() time.
 */
package com.zendeno.settings.developertools.iamtest.mvp;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class IamTestPresenterImpl_Factory implements Factory<IamTestPresenterImpl> {
  /**
   * Typed to the IamTestModel interface, so the presenter receives whichever implementation the
   * graph binds.
   */
  private final Provider<IamTestModel> modelProvider;

  private final Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider;

  public IamTestPresenterImpl_Factory(Provider<IamTestModel> modelProvider,
      Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider) {
    this.modelProvider = modelProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public IamTestPresenterImpl get() {
    // Each call produces a new presenter; reuse within a fragment depends on the enclosing
    // component.
    return newInstance(modelProvider.get(), preferencesRepositoryProvider.get());
  }

  public static IamTestPresenterImpl_Factory create(Provider<IamTestModel> modelProvider,
      Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider) {
    return new IamTestPresenterImpl_Factory(modelProvider, preferencesRepositoryProvider);
  }

  public static IamTestPresenterImpl newInstance(IamTestModel model,
      EncryptedPreferencesRepository preferencesRepository) {
    return new IamTestPresenterImpl(model, preferencesRepository);
  }
}
