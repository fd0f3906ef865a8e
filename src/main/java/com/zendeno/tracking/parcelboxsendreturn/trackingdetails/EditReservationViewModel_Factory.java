/*
 * Dagger factory for EditReservationViewModel, built from a saved-state handle provider and a
 * return repository provider. The constructor only stores the providers. get() resolves each of
 * them on every call and passes them to newInstance, which calls the view model's constructor in
 * that order. create() is a static wrapper around the constructor.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EditReservationViewModel_Factory implements Factory<EditReservationViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider;

  public EditReservationViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.jalleVanReturnRepositoryProvider = jalleVanReturnRepositoryProvider;
  }

  @Override
  public EditReservationViewModel get() {
    // Values are fetched afresh on each call, so whether two view models share them depends on the
    // providers' scoping.
    return newInstance(savedStateHandleProvider.get(), jalleVanReturnRepositoryProvider.get());
  }

  public static EditReservationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider) {
    return new EditReservationViewModel_Factory(savedStateHandleProvider, jalleVanReturnRepositoryProvider);
  }

  public static EditReservationViewModel newInstance(SavedStateHandle savedStateHandle,
      JalleVanReturnRepository jalleVanReturnRepository) {
    return new EditReservationViewModel(savedStateHandle, jalleVanReturnRepository);
  }
}
