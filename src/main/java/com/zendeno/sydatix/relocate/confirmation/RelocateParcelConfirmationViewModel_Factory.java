/*
 * Builds RelocateParcelConfirmationViewModel instances from a repository and a state holder
 * supplied by two providers. create() only stores the providers, so nothing is resolved until
 * get() runs. Each get() then resolves both providers and passes the results to newInstance, which
 * calls the view model constructor directly.
 */
package com.zendeno.sydatix.relocate.confirmation;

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
public final class RelocateParcelConfirmationViewModel_Factory implements Factory<RelocateParcelConfirmationViewModel> {
  /**
   * Resolved on every get() call; whether the same repository comes back each time is decided by
   * the binding behind the provider, not here.
   */
  private final Provider<RelocateParcelRepository> repositoryProvider;

  private final Provider<RelocateParcelStateHolder> stateHolderProvider;

  public RelocateParcelConfirmationViewModel_Factory(
      Provider<RelocateParcelRepository> repositoryProvider,
      Provider<RelocateParcelStateHolder> stateHolderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  /**
   * Builds a new view model on every call because no instance is cached, resolving the repository
   * first and then the state holder.
   */
  @Override
  public RelocateParcelConfirmationViewModel get() {
    return newInstance(repositoryProvider.get(), stateHolderProvider.get());
  }

  /**
   * Wraps the providers without calling them, so building the factory does not pull in the
   * repository or state holder.
   */
  public static RelocateParcelConfirmationViewModel_Factory create(
      Provider<RelocateParcelRepository> repositoryProvider,
      Provider<RelocateParcelStateHolder> stateHolderProvider) {
    return new RelocateParcelConfirmationViewModel_Factory(repositoryProvider, stateHolderProvider);
  }

  /**
   * Lets callers that already hold concrete dependencies build the view model without going
   * through providers.
   */
  public static RelocateParcelConfirmationViewModel newInstance(
      RelocateParcelRepository repository, RelocateParcelStateHolder stateHolder) {
    return new RelocateParcelConfirmationViewModel(repository, stateHolder);
  }
}
