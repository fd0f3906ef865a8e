/*
 * Builds FlexAnnouncementPickerViewModel for Dagger from a single FlexStateHolder provider. It
 * resolves the provider on each get() call, so every call yields a new view model.
 */
package com.zendeno.flex.deliverytorecipient.announcementpicker;

import com.zendeno.flex.apidata.FlexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlexAnnouncementPickerViewModel_Factory implements Factory<FlexAnnouncementPickerViewModel> {
  private final Provider<FlexStateHolder> flexStateHolderProvider;

  public FlexAnnouncementPickerViewModel_Factory(Provider<FlexStateHolder> flexStateHolderProvider) {
    this.flexStateHolderProvider = flexStateHolderProvider;
  }

  @Override
  public FlexAnnouncementPickerViewModel get() {
    return newInstance(flexStateHolderProvider.get());
  }

  /**
   * Returns a new factory on each call. The provider is not resolved until get() runs.
   */
  public static FlexAnnouncementPickerViewModel_Factory create(
      Provider<FlexStateHolder> flexStateHolderProvider) {
    return new FlexAnnouncementPickerViewModel_Factory(flexStateHolderProvider);
  }

  /**
   * Builds the view model directly without a provider, for callers that already hold a
   * FlexStateHolder.
   */
  public static FlexAnnouncementPickerViewModel newInstance(FlexStateHolder flexStateHolder) {
    return new FlexAnnouncementPickerViewModel(flexStateHolder);
  }
}
