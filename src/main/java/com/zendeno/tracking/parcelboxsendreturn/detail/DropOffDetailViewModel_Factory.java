package com.zendeno.tracking.parcelboxsendreturn.detail;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.sydatix.common.repositories.SydatixImageRepository;
import com.zendeno.tracking.parcelboxsendreturn.ServicePointStateHolder;
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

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
public final class DropOffDetailViewModel_Factory implements Factory<DropOffDetailViewModel> {
  private final Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider;

  private final Provider<SydatixImageRepository> sydatixImageRepositoryProvider;

  private final Provider<LoadDetailViewStateUseCase> loadDetailViewStateUseCaseProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  private final Provider<BookingTalsaVikStateHolder> bookingTalsaVikStateHolderProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ServicePointStateHolder> servicePointStateHolderProvider;

  public DropOffDetailViewModel_Factory(
      Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider,
      Provider<SydatixImageRepository> sydatixImageRepositoryProvider,
      Provider<LoadDetailViewStateUseCase> loadDetailViewStateUseCaseProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<BookingTalsaVikStateHolder> bookingTalsaVikStateHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ServicePointStateHolder> servicePointStateHolderProvider) {
    this.jalleVanReturnRepositoryProvider = jalleVanReturnRepositoryProvider;
    this.sydatixImageRepositoryProvider = sydatixImageRepositoryProvider;
    this.loadDetailViewStateUseCaseProvider = loadDetailViewStateUseCaseProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
    this.bookingTalsaVikStateHolderProvider = bookingTalsaVikStateHolderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.servicePointStateHolderProvider = servicePointStateHolderProvider;
  }

  @Override
  public DropOffDetailViewModel get() {
    return newInstance(jalleVanReturnRepositoryProvider.get(), sydatixImageRepositoryProvider.get(), loadDetailViewStateUseCaseProvider.get(), preferencesRepositoryProvider.get(), jalleVanConfigRepositoryProvider.get(), bookingTalsaVikStateHolderProvider.get(), savedStateHandleProvider.get(), servicePointStateHolderProvider.get());
  }

  public static DropOffDetailViewModel_Factory create(
      Provider<JalleVanReturnRepository> jalleVanReturnRepositoryProvider,
      Provider<SydatixImageRepository> sydatixImageRepositoryProvider,
      Provider<LoadDetailViewStateUseCase> loadDetailViewStateUseCaseProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<BookingTalsaVikStateHolder> bookingTalsaVikStateHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ServicePointStateHolder> servicePointStateHolderProvider) {
    return new DropOffDetailViewModel_Factory(jalleVanReturnRepositoryProvider, sydatixImageRepositoryProvider, loadDetailViewStateUseCaseProvider, preferencesRepositoryProvider, jalleVanConfigRepositoryProvider, bookingTalsaVikStateHolderProvider, savedStateHandleProvider, servicePointStateHolderProvider);
  }

  public static DropOffDetailViewModel newInstance(
      JalleVanReturnRepository jalleVanReturnRepository,
      SydatixImageRepository sydatixImageRepository,
      LoadDetailViewStateUseCase loadDetailViewStateUseCase,
      PreferencesRepository preferencesRepository,
      JalleVanConfigRepository jalleVanConfigRepository,
      BookingTalsaVikStateHolder bookingTalsaVikStateHolder,
      SavedStateHandle savedStateHandle, ServicePointStateHolder servicePointStateHolder) {
    return new DropOffDetailViewModel(jalleVanReturnRepository, sydatixImageRepository, loadDetailViewStateUseCase, preferencesRepository, jalleVanConfigRepository, bookingTalsaVikStateHolder, savedStateHandle, servicePointStateHolder);
  }
}
