/*
 * Builds IamAuthenticatorImpl objects from the common preferences, the encrypted preferences
 * repository and IamRepository. Each get() takes one value from each of the three Providers, in
 * that order, and passes them to newInstance(), which calls the constructor, while create() just
 * stores the Providers in a new factory. The class keeps no built instance, so the singleton scope
 * in the annotation is applied only by whatever wraps this factory.
 */
package com.zendeno.iam.api;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.IamRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class IamAuthenticatorImpl_Factory implements Factory<IamAuthenticatorImpl> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedRepositoryProvider;

  private final Provider<IamRepository> repositoryProvider;

  public IamAuthenticatorImpl_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedRepositoryProvider,
      Provider<IamRepository> repositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.encryptedRepositoryProvider = encryptedRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IamAuthenticatorImpl get() {
    return newInstance(preferencesProvider.get(), encryptedRepositoryProvider.get(), repositoryProvider.get());
  }

  public static IamAuthenticatorImpl_Factory create(
      Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedRepositoryProvider,
      Provider<IamRepository> repositoryProvider) {
    return new IamAuthenticatorImpl_Factory(preferencesProvider, encryptedRepositoryProvider, repositoryProvider);
  }

  /**
   * Takes ready values for callers outside injection; the argument order is the constructor's
   * order, and nothing here checks them for null.
   */
  public static IamAuthenticatorImpl newInstance(CommonPreferences preferences,
      EncryptedPreferencesRepository encryptedRepository, IamRepository repository) {
    return new IamAuthenticatorImpl(preferences, encryptedRepository, repository);
  }
}
