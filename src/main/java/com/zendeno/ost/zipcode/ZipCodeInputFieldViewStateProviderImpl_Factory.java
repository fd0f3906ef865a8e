/*
 * Creates ZipCodeInputFieldViewStateProviderImpl objects for Dagger, each wrapping a
 * PostalCodeRepository taken from a provider. create stores the provider and get resolves it and
 * calls the constructor. The view-model scope recorded above is applied by whatever wraps this
 * factory, since get itself makes a new object each time.
 */
package com.zendeno.ost.zipcode;

import com.zendeno.network.postalcode.PostalCodeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZipCodeInputFieldViewStateProviderImpl_Factory implements Factory<ZipCodeInputFieldViewStateProviderImpl> {
  // This provider is held unresolved; the repository is only fetched when get is called.
  private final Provider<PostalCodeRepository> repositoryProvider;

  public ZipCodeInputFieldViewStateProviderImpl_Factory(
      Provider<PostalCodeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ZipCodeInputFieldViewStateProviderImpl get() {
    // Each call asks the provider again, so the result shares the repository only if the provider
    // hands back the same instance.
    return newInstance(repositoryProvider.get());
  }

  public static ZipCodeInputFieldViewStateProviderImpl_Factory create(
      Provider<PostalCodeRepository> repositoryProvider) {
    return new ZipCodeInputFieldViewStateProviderImpl_Factory(repositoryProvider);
  }

  // Builds the view-state provider directly from a repository the caller already holds.
  public static ZipCodeInputFieldViewStateProviderImpl newInstance(
      PostalCodeRepository repository) {
    return new ZipCodeInputFieldViewStateProviderImpl(repository);
  }
}
