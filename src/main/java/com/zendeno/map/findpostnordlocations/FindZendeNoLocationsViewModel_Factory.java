/*
 * Builds FindZendeNoLocationsViewModel from six dependencies: the saved state handle, the map
 * filter state holder, the map state holder, the map repository, the mailbox repository and the
 * mailbox state holder. The constructor and create only store the providers. get resolves every
 * provider on each call and passes the results to newInstance. newInstance calls the view model
 * constructor directly, so callers that already hold the six objects can skip the providers.
 */
package com.zendeno.map.findpostnordlocations;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxRepository;
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxStateHolder;
import com.zendeno.map.repository.MapRepository;
import com.zendeno.map.repository.MapStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal"
})
public final class FindZendeNoLocationsViewModel_Factory implements Factory<FindZendeNoLocationsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // MapFilterStateHolder's own factory is marked Singleton, so this provider can return the same
  // holder to every view model built here.
  private final Provider<MapFilterStateHolder> mapFilterStateHolderProvider;

  private final Provider<MapStateHolder> mapStateHolderProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<MailBoxRepository> mailBoxRepositoryProvider;

  private final Provider<MailBoxStateHolder> mailBoxStateHolderProvider;

  // No provider is called here, so no dependency is created until get runs.
  public FindZendeNoLocationsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MapFilterStateHolder> mapFilterStateHolderProvider,
      Provider<MapStateHolder> mapStateHolderProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<MailBoxRepository> mailBoxRepositoryProvider,
      Provider<MailBoxStateHolder> mailBoxStateHolderProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mapFilterStateHolderProvider = mapFilterStateHolderProvider;
    this.mapStateHolderProvider = mapStateHolderProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.mailBoxRepositoryProvider = mailBoxRepositoryProvider;
    this.mailBoxStateHolderProvider = mailBoxStateHolderProvider;
  }

  @Override
  public FindZendeNoLocationsViewModel get() {
    // Arguments go in constructor order: saved state, filter state, map state, map repository,
    // mailbox repository, mailbox state. Reordering them breaks the match with
    // FindZendeNoLocationsViewModel's constructor.
    return newInstance(savedStateHandleProvider.get(), mapFilterStateHolderProvider.get(), mapStateHolderProvider.get(), mapRepositoryProvider.get(), mailBoxRepositoryProvider.get(), mailBoxStateHolderProvider.get());
  }

  // Static entry point with the same parameter order as the constructor. Callers that wire this
  // factory pass providers in exactly this order.
  public static FindZendeNoLocationsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MapFilterStateHolder> mapFilterStateHolderProvider,
      Provider<MapStateHolder> mapStateHolderProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<MailBoxRepository> mailBoxRepositoryProvider,
      Provider<MailBoxStateHolder> mailBoxStateHolderProvider) {
    return new FindZendeNoLocationsViewModel_Factory(savedStateHandleProvider, mapFilterStateHolderProvider, mapStateHolderProvider, mapRepositoryProvider, mailBoxRepositoryProvider, mailBoxStateHolderProvider);
  }

  // Every argument is forwarded unchanged in the view model constructor's order. A change to that
  // constructor's parameter list must be matched here and in get.
  public static FindZendeNoLocationsViewModel newInstance(SavedStateHandle savedStateHandle,
      MapFilterStateHolder mapFilterStateHolder, MapStateHolder mapStateHolder,
      MapRepository mapRepository, MailBoxRepository mailBoxRepository,
      MailBoxStateHolder mailBoxStateHolder) {
    return new FindZendeNoLocationsViewModel(savedStateHandle, mapFilterStateHolder, mapStateHolder, mapRepository, mailBoxRepository, mailBoxStateHolder);
  }
}
