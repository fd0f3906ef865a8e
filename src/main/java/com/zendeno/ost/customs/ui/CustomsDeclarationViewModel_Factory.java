/*
 * Builds CustomsDeclarationViewModel instances by holding one Provider per constructor argument
 * and resolving all four each time get() runs. create() wraps the providers. get() pulls a fresh
 * value from each, in the order state holder, preferences, country repository, cart repository.
 * newInstance() makes the actual constructor call, so it can also be used directly when the four
 * objects are already at hand.
 */
package com.zendeno.ost.customs.ui;

import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.repositories.OstCountryRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty ScopeMetadata records no scope, and get() keeps no cache, so every call yields a new
 * view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomsDeclarationViewModel_Factory implements Factory<CustomsDeclarationViewModel> {
  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<OstCountryRepository> countryRepositoryProvider;

  private final Provider<OstCartRepository> cartRepositoryProvider;

  public CustomsDeclarationViewModel_Factory(Provider<OstStateHolder> stateHolderProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<OstCartRepository> cartRepositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.preferencesProvider = preferencesProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  @Override
  public CustomsDeclarationViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in constructor order. If
    // one throws, the providers after it are never asked.
    return newInstance(stateHolderProvider.get(), preferencesProvider.get(), countryRepositoryProvider.get(), cartRepositoryProvider.get());
  }

  public static CustomsDeclarationViewModel_Factory create(
      Provider<OstStateHolder> stateHolderProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<OstCartRepository> cartRepositoryProvider) {
    return new CustomsDeclarationViewModel_Factory(stateHolderProvider, preferencesProvider, countryRepositoryProvider, cartRepositoryProvider);
  }

  public static CustomsDeclarationViewModel newInstance(OstStateHolder stateHolder,
      CommonPreferences preferences, OstCountryRepository countryRepository,
      OstCartRepository cartRepository) {
    return new CustomsDeclarationViewModel(stateHolder, preferences, countryRepository, cartRepository);
  }
}
