/*
 * Builds OstProductViewModel instances for Dagger from three providers: cart repository, state
 * holder and preferences. Each get() asks every provider for a value and passes the results to
 * newInstance, which calls the constructor. create() wires a factory from the providers.
 * newInstance can also build the view model directly from dependencies that are already resolved.
 */
package com.zendeno.ost.productpreparationflow;

import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class OstProductViewModel_Factory implements Factory<OstProductViewModel> {
  private final Provider<OstCartRepository> cartRepositoryProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  public OstProductViewModel_Factory(Provider<OstCartRepository> cartRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider, Provider<CommonPreferences> preferencesProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OstProductViewModel get() {
    // Providers are read in constructor-argument order. Whether each call returns a new or a
    // shared object depends on how that binding is scoped.
    return newInstance(cartRepositoryProvider.get(), stateHolderProvider.get(), preferencesProvider.get());
  }

  public static OstProductViewModel_Factory create(
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider, Provider<CommonPreferences> preferencesProvider) {
    return new OstProductViewModel_Factory(cartRepositoryProvider, stateHolderProvider, preferencesProvider);
  }

  public static OstProductViewModel newInstance(OstCartRepository cartRepository,
      OstStateHolder stateHolder, CommonPreferences preferences) {
    return new OstProductViewModel(cartRepository, stateHolder, preferences);
  }
}
