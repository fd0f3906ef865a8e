/*
 * Builds FlexChangePhoneNumberViewModel for Dagger from a single FlexStateHolder provider.
 */
package com.zendeno.flex.deliverytorecipient.changephonenumber;

import com.zendeno.flex.apidata.FlexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlexChangePhoneNumberViewModel_Factory implements Factory<FlexChangePhoneNumberViewModel> {
  private final Provider<FlexStateHolder> flexStateHolderProvider;

  public FlexChangePhoneNumberViewModel_Factory(
      Provider<FlexStateHolder> flexStateHolderProvider) {
    this.flexStateHolderProvider = flexStateHolderProvider;
  }

  @Override
  public FlexChangePhoneNumberViewModel get() {
    // Resolves the holder anew on each call and always builds a new view model. Whether the holder
    // itself is shared depends on how its provider is scoped.
    return newInstance(flexStateHolderProvider.get());
  }

  public static FlexChangePhoneNumberViewModel_Factory create(
      Provider<FlexStateHolder> flexStateHolderProvider) {
    return new FlexChangePhoneNumberViewModel_Factory(flexStateHolderProvider);
  }

  /**
   * Skips the provider, for callers that have already resolved a FlexStateHolder.
   */
  public static FlexChangePhoneNumberViewModel newInstance(FlexStateHolder flexStateHolder) {
    return new FlexChangePhoneNumberViewModel(flexStateHolder);
  }
}
