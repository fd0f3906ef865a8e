/*
 * Builds FlexSelectPaymentOptionViewModel instances for Dagger from a FlexStateHolder provider and
 * an EncryptedPreferencesRepository provider. The providers are stored at construction, and each
 * request pulls one value from each. FlexSelectPaymentOptionViewModel_HiltModules is what exposes
 * the resulting view model to Hilt's ViewModel map.
 */
package com.zendeno.flex.selectpaymentoption;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.flex.apidata.FlexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FlexSelectPaymentOptionViewModel_Factory implements Factory<FlexSelectPaymentOptionViewModel> {
  private final Provider<FlexStateHolder> holderProvider;

  private final Provider<EncryptedPreferencesRepository> repositoryProvider;

  public FlexSelectPaymentOptionViewModel_Factory(Provider<FlexStateHolder> holderProvider,
      Provider<EncryptedPreferencesRepository> repositoryProvider) {
    this.holderProvider = holderProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FlexSelectPaymentOptionViewModel get() {
    // Both providers are asked again on each call and a new view model is built every time, so
    // whether the holder and repository are shared between view models depends on how those
    // providers are scoped, not on this factory.
    return newInstance(holderProvider.get(), repositoryProvider.get());
  }

  public static FlexSelectPaymentOptionViewModel_Factory create(
      Provider<FlexStateHolder> holderProvider,
      Provider<EncryptedPreferencesRepository> repositoryProvider) {
    return new FlexSelectPaymentOptionViewModel_Factory(holderProvider, repositoryProvider);
  }

  // get() delegates here, so a change to the view model's constructor needs a matching change only
  // in this call.
  public static FlexSelectPaymentOptionViewModel newInstance(FlexStateHolder holder,
      EncryptedPreferencesRepository repository) {
    return new FlexSelectPaymentOptionViewModel(holder, repository);
  }
}
