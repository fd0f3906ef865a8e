package com.zendeno.tracking.parcelboxsendreturn.detail;

import com.zendeno.tracking.parcelboxsendreturn.map.AvailabilityStateHolder;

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
public final class BookingTalsaVikViewModel_Factory implements Factory<BookingTalsaVikViewModel> {
  private final Provider<BookingTalsaVikStateHolder> stateHolderProvider;

  private final Provider<AvailabilityStateHolder> availabilityStateHolderProvider;

  public BookingTalsaVikViewModel_Factory(
      Provider<BookingTalsaVikStateHolder> stateHolderProvider,
      Provider<AvailabilityStateHolder> availabilityStateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.availabilityStateHolderProvider = availabilityStateHolderProvider;
  }

  @Override
  public BookingTalsaVikViewModel get() {
    return newInstance(stateHolderProvider.get(), availabilityStateHolderProvider.get());
  }

  public static BookingTalsaVikViewModel_Factory create(
      Provider<BookingTalsaVikStateHolder> stateHolderProvider,
      Provider<AvailabilityStateHolder> availabilityStateHolderProvider) {
    return new BookingTalsaVikViewModel_Factory(stateHolderProvider, availabilityStateHolderProvider);
  }

  public static BookingTalsaVikViewModel newInstance(
      BookingTalsaVikStateHolder stateHolder,
      AvailabilityStateHolder availabilityStateHolder) {
    return new BookingTalsaVikViewModel(stateHolder, availabilityStateHolder);
  }
}
