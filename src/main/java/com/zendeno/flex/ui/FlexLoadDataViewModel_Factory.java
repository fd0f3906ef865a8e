/*
 * Builds FlexLoadDataViewModel instances from three providers: a FlexStateHolder, a
 * FlexObjectRepository and a RefreshRepository. get() pulls one instance from each provider per
 * call and passes them to newInstance, which calls the constructor in that same argument order.
 * FlexLoadDataViewModel_HiltModules exposes the resulting view model to Hilt's ViewModel map.
 */
package com.zendeno.flex.ui;

import com.zendeno.flex.apidata.FlexStateHolder;
import com.zendeno.flex.repositories.FlexObjectRepository;
import com.zendeno.syncer.RefreshRepository;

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
public final class FlexLoadDataViewModel_Factory implements Factory<FlexLoadDataViewModel> {
  private final Provider<FlexStateHolder> holderProvider;

  private final Provider<FlexObjectRepository> repositoryProvider;

  private final Provider<RefreshRepository> refreshRepositoryProvider;

  public FlexLoadDataViewModel_Factory(Provider<FlexStateHolder> holderProvider,
      Provider<FlexObjectRepository> repositoryProvider,
      Provider<RefreshRepository> refreshRepositoryProvider) {
    this.holderProvider = holderProvider;
    this.repositoryProvider = repositoryProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
  }

  @Override
  public FlexLoadDataViewModel get() {
    // The argument order must match the constructor's parameter order; because all three types
    // differ, a swap would fail to compile rather than misassign.
    return newInstance(holderProvider.get(), repositoryProvider.get(), refreshRepositoryProvider.get());
  }

  // create only wraps the providers, and no dependency is resolved until get() is called.
  public static FlexLoadDataViewModel_Factory create(Provider<FlexStateHolder> holderProvider,
      Provider<FlexObjectRepository> repositoryProvider,
      Provider<RefreshRepository> refreshRepositoryProvider) {
    return new FlexLoadDataViewModel_Factory(holderProvider, repositoryProvider, refreshRepositoryProvider);
  }

  public static FlexLoadDataViewModel newInstance(FlexStateHolder holder,
      FlexObjectRepository repository, RefreshRepository refreshRepository) {
    return new FlexLoadDataViewModel(holder, repository, refreshRepository);
  }
}
