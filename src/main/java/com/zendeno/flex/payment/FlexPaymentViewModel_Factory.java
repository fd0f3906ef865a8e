/*
 * Dagger factory that assembles a FlexPaymentViewModel from seven dependencies, each resolved
 * through its own Provider. get resolves all seven in constructor order and forwards them to
 * newInstance, which calls the constructor positionally. create builds a factory from the same
 * seven providers in the same order. The empty scope metadata marks the view model as unscoped, so
 * each get yields a new instance, and the Context argument carries the Hilt application-context
 * qualifier.
 */
package com.zendeno.flex.payment;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.flex.analytics.FlexAnalyticsStateHolder;
import com.zendeno.flex.apidata.FlexStateHolder;
import com.zendeno.flex.data.FlexShipmentInfoRepository;
import com.zendeno.flex.repositories.FlexRepository;
import com.zendeno.location.LocationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlexPaymentViewModel_Factory implements Factory<FlexPaymentViewModel> {
 private final Provider<SavedStateHandle> savedStateHandleProvider;

 // Resolves the Context bound under the application-context qualifier named in the metadata, not
 // an unqualified Context.
 private final Provider<Context> contextProvider;

 private final Provider<FlexStateHolder> stateHolderProvider;

 private final Provider<FlexShipmentInfoRepository> shipmentInfoRepositoryProvider;

 private final Provider<FlexAnalyticsStateHolder> analyticsStateHolderProvider;

 private final Provider<LocationRepository> locationRepositoryProvider;

 private final Provider<FlexRepository> flexRepositoryProvider;

 public FlexPaymentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
     Provider<Context> contextProvider, Provider<FlexStateHolder> stateHolderProvider,
     Provider<FlexShipmentInfoRepository> shipmentInfoRepositoryProvider,
     Provider<FlexAnalyticsStateHolder> analyticsStateHolderProvider,
     Provider<LocationRepository> locationRepositoryProvider,
     Provider<FlexRepository> flexRepositoryProvider) {
  this.savedStateHandleProvider = savedStateHandleProvider;
  this.contextProvider = contextProvider;
  this.stateHolderProvider = stateHolderProvider;
  this.shipmentInfoRepositoryProvider = shipmentInfoRepositoryProvider;
  this.analyticsStateHolderProvider = analyticsStateHolderProvider;
  this.locationRepositoryProvider = locationRepositoryProvider;
  this.flexRepositoryProvider = flexRepositoryProvider;
 }

 @Override 
 public FlexPaymentViewModel get() {
  // Providers are called left to right in constructor parameter order, and a provider that throws
  // stops construction before the view model exists. A provider of a scoped type may return a
  // shared object, but the view model itself is always new.
  return newInstance(savedStateHandleProvider.get(), contextProvider.get(), stateHolderProvider.get(), shipmentInfoRepositoryProvider.get(), analyticsStateHolderProvider.get(), locationRepositoryProvider.get(), flexRepositoryProvider.get());
 }

 public static FlexPaymentViewModel_Factory create(
     Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
     Provider<FlexStateHolder> stateHolderProvider,
     Provider<FlexShipmentInfoRepository> shipmentInfoRepositoryProvider,
     Provider<FlexAnalyticsStateHolder> analyticsStateHolderProvider,
     Provider<LocationRepository> locationRepositoryProvider,
     Provider<FlexRepository> flexRepositoryProvider) {
  return new FlexPaymentViewModel_Factory(savedStateHandleProvider, contextProvider, stateHolderProvider, shipmentInfoRepositoryProvider, analyticsStateHolderProvider, locationRepositoryProvider, flexRepositoryProvider);
 }

 // Arguments are passed positionally, so this parameter order must match the FlexPaymentViewModel
 // constructor exactly. Adding or reordering a dependency means changing get, create and the
 // constructor together.
 public static FlexPaymentViewModel newInstance(SavedStateHandle savedStateHandle, Context context,
     FlexStateHolder stateHolder, FlexShipmentInfoRepository shipmentInfoRepository,
     FlexAnalyticsStateHolder analyticsStateHolder, LocationRepository locationRepository,
     FlexRepository flexRepository) {
  return new FlexPaymentViewModel(savedStateHandle, context, stateHolder, shipmentInfoRepository, analyticsStateHolder, locationRepository, flexRepository);
 }
}
