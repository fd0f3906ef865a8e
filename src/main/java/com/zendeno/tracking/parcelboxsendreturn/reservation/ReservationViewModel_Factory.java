package com.zendeno.tracking.parcelboxsendreturn.reservation;

import androidx.lifecycle.SavedStateHandle;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository;
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.tracking.parcelboxsendreturn.detail.BookingTalsaVikStateHolder;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.parcelboxsendreturn.ServicePointStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

/**
 * Dagger factory for ReservationViewModel, in the shape of the checked-in *_Factory files (none
 * was checked in for this view model and no annotation processing runs in this build).
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReservationViewModel_Factory implements Factory<ReservationViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider;

  private final Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  private final Provider<IsBarcodeValidForReservationUseCase> isBarcodeValidForReservationUseCaseProvider;

  private final Provider<BookingTalsaVikStateHolder> bookingTalsaVikStateHolderProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  private final Provider<ServicePointStateHolder> servicePointStateHolderProvider;

  public ReservationViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<IsBarcodeValidForReservationUseCase> isBarcodeValidForReservationUseCaseProvider,
      Provider<BookingTalsaVikStateHolder> bookingTalsaVikStateHolderProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<ServicePointStateHolder> servicePointStateHolderProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.jalleVanReturnRepositoryProvider = jalleVanReturnRepositoryProvider;
    this.sydatixCredentialsRepositoryProvider = sydatixCredentialsRepositoryProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
    this.isBarcodeValidForReservationUseCaseProvider = isBarcodeValidForReservationUseCaseProvider;
    this.bookingTalsaVikStateHolderProvider = bookingTalsaVikStateHolderProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.servicePointStateHolderProvider = servicePointStateHolderProvider;
  }

  @Override
  public ReservationViewModel get() {
    return newInstance(savedStateHandleProvider.get(), preferencesRepositoryProvider.get(), jalleVanReturnRepositoryProvider.get(), sydatixCredentialsRepositoryProvider.get(), jalleVanConfigRepositoryProvider.get(), isBarcodeValidForReservationUseCaseProvider.get(), bookingTalsaVikStateHolderProvider.get(), trackingCommonRepositoryProvider.get(), servicePointStateHolderProvider.get());
  }

  public static ReservationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<IsBarcodeValidForReservationUseCase> isBarcodeValidForReservationUseCaseProvider,
      Provider<BookingTalsaVikStateHolder> bookingTalsaVikStateHolderProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<ServicePointStateHolder> servicePointStateHolderProvider) {
    return new ReservationViewModel_Factory(savedStateHandleProvider, preferencesRepositoryProvider, jalleVanReturnRepositoryProvider, sydatixCredentialsRepositoryProvider, jalleVanConfigRepositoryProvider, isBarcodeValidForReservationUseCaseProvider, bookingTalsaVikStateHolderProvider, trackingCommonRepositoryProvider, servicePointStateHolderProvider);
  }

  public static ReservationViewModel newInstance(
      SavedStateHandle savedStateHandle,
      PreferencesRepository preferencesRepository,
      JalleVanReturnRepository jalleVanReturnRepository,
      SydatixCredentialsRepository sydatixCredentialsRepository,
      JalleVanConfigRepository jalleVanConfigRepository,
      IsBarcodeValidForReservationUseCase isBarcodeValidForReservationUseCase,
      BookingTalsaVikStateHolder bookingTalsaVikStateHolder,
      TrackingCommonRepository trackingCommonRepository,
      ServicePointStateHolder servicePointStateHolder) {
    return new ReservationViewModel(savedStateHandle, preferencesRepository, jalleVanReturnRepository, sydatixCredentialsRepository, jalleVanConfigRepository, isBarcodeValidForReservationUseCase, bookingTalsaVikStateHolder, trackingCommonRepository, servicePointStateHolder);
  }
}
