/*
 * Builds RelocateParcelLoadLocationInfoViewModel instances from a RelocateParcelRepository and a
 * RelocateParcelStateHolder. The factory holds a provider for each, and create() only stores them.
 * Each get() resolves both providers and forwards the results to newInstance, which calls the view
 * model constructor.
 */
package com.zendeno.sydatix.relocate.loadlocationinfo;

import com.zendeno.sydatix.relocate.repository.RelocateParcelRepository;
import com.zendeno.sydatix.relocate.repository.RelocateParcelStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RelocateParcelLoadLocationInfoViewModel_Factory implements Factory<RelocateParcelLoadLocationInfoViewModel> {
  /**
   * Resolved lazily inside get(), so building this factory does not construct a repository.
   */
  private final Provider<RelocateParcelRepository> repositoryProvider;

  /**
   * Same state holder type that the confirmation view model factory also receives.
   */
  private final Provider<RelocateParcelStateHolder> stateHolderProvider;

  public RelocateParcelLoadLocationInfoViewModel_Factory(
      Provider<RelocateParcelRepository> repositoryProvider,
      Provider<RelocateParcelStateHolder> stateHolderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  /**
   * Produces a new view model per call and caches nothing, resolving the repository before the
   * state holder.
   */
  @Override
  public RelocateParcelLoadLocationInfoViewModel get() {
    return newInstance(repositoryProvider.get(), stateHolderProvider.get());
  }

  /**
   * Stores the providers without calling them.
   */
  public static RelocateParcelLoadLocationInfoViewModel_Factory create(
      Provider<RelocateParcelRepository> repositoryProvider,
      Provider<RelocateParcelStateHolder> stateHolderProvider) {
    return new RelocateParcelLoadLocationInfoViewModel_Factory(repositoryProvider, stateHolderProvider);
  }

  /**
   * Builds the view model directly from concrete dependencies, with no providers involved.
   */
  public static RelocateParcelLoadLocationInfoViewModel newInstance(
      RelocateParcelRepository repository, RelocateParcelStateHolder stateHolder) {
    return new RelocateParcelLoadLocationInfoViewModel(repository, stateHolder);
  }
}
