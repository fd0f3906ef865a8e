/*
 * Dagger factory that builds a FlexSameDayDeliveryViewModel from a FlexStateHolder resolved
 * through a Provider. get resolves the holder and passes it to newInstance, which calls the
 * constructor. The empty scope metadata leaves the view model unscoped, so each get returns a new
 * instance, while the holder may be shared if its binding is scoped.
 */
package com.zendeno.flex.sameday;

import com.zendeno.flex.apidata.FlexStateHolder;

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
    "rawtypes"
})
public final class FlexSameDayDeliveryViewModel_Factory implements Factory<FlexSameDayDeliveryViewModel> {
 private final Provider<FlexStateHolder> stateHolderProvider;

 public FlexSameDayDeliveryViewModel_Factory(Provider<FlexStateHolder> stateHolderProvider) {
  this.stateHolderProvider = stateHolderProvider;
 }

 @Override 
 public FlexSameDayDeliveryViewModel get() {
  return newInstance(stateHolderProvider.get());
 }

 public static FlexSameDayDeliveryViewModel_Factory create(
     Provider<FlexStateHolder> stateHolderProvider) {
  return new FlexSameDayDeliveryViewModel_Factory(stateHolderProvider);
 }

 public static FlexSameDayDeliveryViewModel newInstance(FlexStateHolder stateHolder) {
  return new FlexSameDayDeliveryViewModel(stateHolder);
 }
}
